/*
 * Drives the tencent channel through GameActivity's public calls and reads what reached YSDK and
 * what was sent back to Unity from the log. Tests cover logins by type, auto-login and re-login,
 * failure codes, pay answers, sharing a screenshot, anti-addiction dialogs and the web popup, and
 * the WXEntryActivity. YSDK's next login flag or pay answer is primed before the call that
 * consumes it.
 */
package com.caltebex.channel.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import com.caltebex.sdk.manager.GameTestBase;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.tencent.tmgp.jjnmow.wxapi.WXEntryActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class TencentChannelTest extends GameTestBase {
    /**
     * Goods 60 maps to channel pay id 60001; orderNo o-1 goes to YSDK as ext and url_params as
     * params.
     */
    private static final String PAY = "{\"goodsId\":\"60\",\"orderNo\":\"o-1\",\"extraInfo\":{\"url_params\":\"u=1\"}}";

    private void login(int loginType) {
        // Builds the JSON by hand, so any integer can be sent, including types the channel does
        // not know.
        game.doLoginEx("{\"loginType\":" + loginType + "}");
    }

    @Test
    public void qqWxAndGuestLoginsCarryTheLoginRecord() throws Exception {
        // Indexed by loginType - 1: type 1 gives QQ, 2 WX and 3 YK.
        String[] userTypes = {"QQ", "WX", "YK"};
        for (int loginType = 1; loginType <= 3; loginType++) {
            login(loginType);
            JSONObject result = lastUnity("LoginResult");
            assertEquals(0, result.getInt("code"));
            JSONObject extra = result.getJSONObject("extraInfo");
            UserLoginRet record = new UserLoginRet();
            YSDKApi.getLoginRecord(record);
            assertEquals(userTypes[loginType - 1], extra.getString("userType"));
            assertEquals(record.open_id, extra.getString("openid"));
            assertEquals(record.getAccessToken(), extra.getString("accessToken"));
            assertEquals(record.getPayToken(), extra.getString("payToken"));
            assertEquals(record.pf, extra.getString("pf"));
            assertEquals(record.pf_key, extra.getString("pfkey"));
        }
    }

    @Test
    public void autoLoginNeedsAStoredQqOrWxRecordAndOtherTypesStop() throws Exception {
        // Type 0 is auto-login; with no stored record it stops.
        login(0);
        assertStopped("stoplogin(-1)");
        // A YK login leaves a record, but auto-login still stops, since only a QQ or WX record is
        // accepted.
        login(3);
        login(0);
        assertStopped("stoplogin(-1)");
        login(2);
        // Counts YSDK lines first, so only lines added by the auto-login are checked for a fresh
        // login call.
        int ysdkLogins = logs(YSDKApi.TAG).size();
        login(0);
        assertEquals("WX", lastUnity("LoginResult").getJSONObject("extraInfo").getString("userType"));
        assertFalse(logs(YSDKApi.TAG).subList(ysdkLogins, logs(YSDKApi.TAG).size()).stream().anyMatch(msg -> msg.startsWith("login")));
        login(5);
        assertStopped("stoplogin(-1)");
    }

    @Test
    public void aFailedLoginShowsItsToastAndStops() throws Exception {
        // Primes the next login to fail with flag 1004; the channel shows that flag's toast and
        // ends the stop message with the code.
        YSDKApi.setNextLoginFlag(1004);
        login(1);
        assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertStopped("(1004)");
    }

    @Test
    public void aLoginNoticeThatNobodyAskedForIsIgnored() throws Exception {
        // A login notice with no doLoginEx pending must not produce any LoginResult.
        YSDKApi.login(ePlatform.QQ);
        assertTrue(unity("LoginResult").isEmpty());
    }

    @Test
    public void logoutClearsTheRecordAndReLoginSignsTheLastPlatformInAgain() throws Exception {
        // Type 9 re-logs in the last platform; with none yet it stops like an unknown type.
        login(9);
        assertStopped("stoplogin(-1)");
        login(2);
        game.doLogout();
        assertEquals(0, lastUnity("LogoutResult").getInt("code"));
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // A non-zero flag shows YSDK no longer holds a valid record after logout, yet re-login
        // below still knows WX.
        assertNotEquals(0, record.flag);

        login(9);
        List<String> ysdk = logs(YSDKApi.TAG);
        assertEquals("login WX", ysdk.get(ysdk.size() - 2));
        assertEquals(0, lastUnity("LoginResult").getInt("code"));
    }

    private void assertStopped(String messageEnd) throws Exception {
        JSONObject result = lastUnity("LoginResult");
        // Every stopped login in this class answers code 1254.
        assertEquals(1254, result.getInt("code"));
        assertTrue(result.getString("message").endsWith(messageEnd));
    }

    @Test
    public void payGoesToYsdkWithTheOrderAndIsUnpaidHere() throws Exception {
        game.doPay(PAY);
        assertTrue(logs(SDKLogger.TAG).contains("doPay=>{\"channel payId\":\"60001\"}"));
        assertTrue(logs(YSDKApi.TAG).stream().anyMatch(msg -> msg.startsWith("buyGoods zone=1 params=u=1 ext=o-1 ")));
        // With no pay answer primed, YSDK never reports paid, so the game gets failure code 1.
        assertEquals(1, lastUnity("PayResult").getInt("code"));
    }

    @Test
    public void paidCancelledAndBrokenPays() throws Exception {
        PayRet paid = new PayRet();
        // A default PayRet counts as paid: code 0 with the order number echoed.
        YSDKApi.setNextPayAnswer(paid);
        game.doPay(PAY);
        JSONObject result = lastUnity("PayResult");
        assertEquals(0, result.getInt("code"));
        assertEquals("o-1", result.getString("orderNo"));

        PayRet cancelled = new PayRet();
        // ret 1 with flag 4001 is answered as a cancel, code 2.
        cancelled.ret = 1;
        cancelled.flag = 4001;
        YSDKApi.setNextPayAnswer(cancelled);
        game.doPay(PAY);
        assertEquals(2, lastUnity("PayResult").getInt("code"));

        // Without extraInfo the channel call fails and is logged, and no third PayResult is sent.
        game.doPay("{\"goodsId\":\"60\",\"orderNo\":\"o-2\"}");
        assertTrue(logs(SDKLogger.TAG).contains("channel call fail=>doPay"));
        assertEquals(2, unity("PayResult").size());
    }

    @Test
    public void shareTakesTheGamesScreenShotAndFailsWithoutOne() {
        Bitmap screen = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Supplies the screenshot bytes, as Unity would after the DoScreenShot request.
        game.setScreenShotData(png.toByteArray());

        game.doShare("{\"title\":\"score\"}");

        assertTrue(logs(UnityPlayer.TAG).contains("SDKManager.DoScreenShot()"));
        assertTrue(logs(YSDKApi.TAG).contains("shared 8x8 picture: {\"title\":\"score\"}"));

        // The screenshot is taken once; when the wait for the next one is cut short, the share fails.
        Thread.currentThread().interrupt();
        game.doShare("{\"title\":\"again\"}");
        assertTrue(logs(YSDKApi.TAG).contains("share failed: no picture"));
    }

    /**
     * ret 0 means act on the notice; types 1 and 2 show an alert dialog and 3 a web popup; modal 1
     * makes closing it log out.
     */
    private static AntiAddictRet notice(int ret, int type, int modal) {
        AntiAddictRet notice = new AntiAddictRet();
        notice.ret = ret;
        notice.type = type;
        notice.modal = modal;
        notice.title = "健康游戏";
        notice.content = "今日游戏时间已用完";
        notice.url = "https://localhost/limit";
        return notice;
    }

    private static long reports() {
        return logs(YSDKApi.TAG).stream().filter(msg -> msg.startsWith("reportAntiAddictExecute")).count();
    }

    @Test
    public void antiAddictionDialogsShowOneAtATimeAndModalOneLogsOut() throws Exception {
        AntiAddictListener listener = YSDKApi.getAntiAddictListener();
        listener.onTimeLimitNotify(notice(1, 1, 0));
        assertNull(ShadowDialog.getLatestDialog());

        listener.onTimeLimitNotify(notice(0, 2, 1));
        // Arrives while the first dialog is open, so it is neither shown nor reported.
        listener.onLoginLimitNotify(notice(0, 1, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("健康游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("今日游戏时间已用完", shadowOf(dialog).getMessage().toString());
        assertEquals(1, reports());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, lastUnity("LogoutResult").getInt("code"));

        listener.onLoginLimitNotify(notice(0, 1, 0));
        // A new dialog may show once the first is closed; its modal 0 button closes it without a
        // second logout.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, unity("LogoutResult").size());
        assertEquals(2, reports());
    }

    @Test
    public void antiAddictionWebNoticeOpensItsPageInThePopup() throws Exception {
        // Type 3 loads the notice URL into a popup window, found below by scanning window roots
        // for its WebView.
        YSDKApi.getAntiAddictListener().onTimeLimitNotify(notice(0, 3, 1));
        ShadowLooper.idleMainLooper();

        View popup = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root.findViewById(R.id.pop_window_webview) != null) {
                popup = root;
            }
        }
        assertNotNull(popup);
        WebView page = popup.findViewById(R.id.pop_window_webview);
        assertEquals("https://localhost/limit", shadowOf(page).getLastLoadedUrl());
        assertEquals(1, reports());

        popup.findViewById(R.id.pop_window_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, lastUnity("LogoutResult").getInt("code"));
        // Closing clears the open-notice flag, so a later notice can show again.
        assertFalse(Core.mAntiAddictExecuteState);
    }

    @Test
    public void weChatEntryHandsItsIntentToYsdkAndCloses() {
        Intent callback = new Intent("wechat.callback");
        // setup() runs onCreate, which hands the intent to YSDK and finishes the activity at once.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(logs(YSDKApi.TAG).contains("handleIntent " + callback));
    }
}

/*
 * Exercises the GameActivity calls the game makes directly and checks each by what Unity receives
 * or through Robolectric's shadows of the system services. It also checks how the objs classes
 * read JSON, and that a channel method missing by name is logged rather than thrown.
 */
package com.caltebex.sdk.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.caltebex.sdk.manager.cons.DataType;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LoginResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.Permission;
import java.util.List;

public class SdkCallsTest extends GameTestBase {

    @Test
    public void initAnswersInitResult() throws Exception {
        game.doInit();
        // The exact text shows a success sends only code and message.
        assertEquals("{\"code\":0,\"message\":\"初始化成功\"}", lastUnity("InitResult").toString());
    }

    @Test
    public void loginAnswersLoginResult() throws Exception {
        game.doLogin();
        assertEquals("{\"code\":0,\"message\":\"登录成功\"}", lastUnity("LoginResult").toString());
    }

    @Test
    public void verifiedInfoIsEighteen() throws Exception {
        game.doGetVerifiedInfo();
        JSONObject info = lastUnity("GetVerifiedInfoResult");
        assertEquals(0, info.getInt("code"));
        // The age comes back as the string 18, not a number.
        assertEquals("18", info.getString("age"));
    }

    @Test
    public void reportAndLogActionReachTheChannel() {
        game.doReport("{\"dataType\":1,\"data\":{\"server\":\"s1\"}}");
        game.logAction("enterGame", "{\"roleId\":\"r1\"}");

        List<String> sdk = logs(SDKLogger.TAG);
        assertTrue(sdk.contains("channel call=>doReport"));
        assertTrue(sdk.contains("channel call=>logAction"));
        // SDKManager would log a channel call fail line if the channel lacked either method.
        assertTrue(sdk.stream().noneMatch(msg -> msg.startsWith("channel call fail")));
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcess() {
        final int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // Allows everything but turns System.exit into an exception, recording the status so the
        // test process survives doExit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        // The finally puts the previous manager back even if doExit throws, so exits work normally
        // again afterwards.
        try {
            game.doExit();
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(game.isFinishing());
        // Status 0 shows a normal exit was requested.
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void notificationIsPostedAfterItsDelayAndClearedOnDestroy() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
        game.doNotiferSend("{\"id\":7,\"title\":\"Energy\",\"content\":\"Energy is full\",\"delayed\":1}");
        // A delay of -1 is never sent, so only id 7 may appear.
        game.doNotiferSend("{\"id\":8,\"title\":\"Never\",\"content\":\"-\",\"delayed\":-1}");
        ShadowLooper.idleMainLooper();
        // Nothing yet, as the one-second delay has not passed.
        assertEquals(0, notifications.size());

        // Polls for up to 5 s (50 rounds of 100 ms), running the main looper each round so a
        // posted notification can land.
        for (int i = 0; i < 50 && notifications.size() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(7);
        assertEquals("Energy", shadowOf(shown).getContentTitle());
        assertEquals("Energy is full", shadowOf(shown).getContentText());
        // Tapping the notification opens GameActivity.
        assertEquals(GameActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        controller.pause().stop().destroy();
        // Destroying the activity removes the notification that was shown.
        assertEquals(0, notifications.size());
    }

    @Test
    public void appAndDeviceInfoComeFromTheManifestAndTheDevice() throws Exception {
        assertEquals("tencent", game.getMetaData("SDK_CHANNEL_TAG", "none"));
        // Each typed getMetaData returns the given default for a missing key, as SDK_MISSING
        // shows.
        assertEquals(1001, game.getMetaData("SDK_CHANNEL_ID", 0));
        assertTrue(game.getMetaData("SDK_NEED_SPLASH", false));
        assertEquals("none", game.getMetaData("SDK_MISSING", "none"));
        assertEquals(5, game.getMetaData("SDK_MISSING", 5));
        assertEquals("1.0", game.getVersionName());
        assertEquals(1, game.getVersionCode());
        assertEquals("Game", game.getAppName());
        assertEquals(Build.MANUFACTURER, game.getManufacturer());
        assertEquals(Build.MODEL, game.getModel());
        assertTrue(game.getTotalMemory() > 0);

        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", game.getDeviceId_2());
        // getIMEI needs READ_PHONE_STATE, granted before the TelephonyManager id is set.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", game.getIMEI());

        String mac = game.getMacAddress();
        // The MAC comes from the host's wlan0 interface: the empty string when it is missing, else
        // six upper-case hex pairs.
        if (NetworkInterface.getByName("wlan0") == null) {
            assertEquals("", mac);
        } else {
            assertTrue(mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        }
    }

    @Test
    public void copyShakeAndToastUseThePhone() {
        game.doCopy("gift code 42");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        game.doShake();
        // Vibration pattern: no delay, then 1 s on, 1 s off, 1 s on.
        assertArrayEquals(new long[]{0, 1000, 1000, 1000}, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        game.doToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsonIsReadIntoTheObjsWithCodeNineWhenItHasNone() throws Exception {
        // LoginResult keeps code 9 when the text is not JSON or has no code.
        assertEquals(9, LoginResult.valueOf("not json").getCode());
        assertEquals(9, LoginResult.valueOf("{\"message\":\"no code\"}").getCode());
        LoginResult login = LoginResult.valueOf("{\"code\":2,\"extraInfo\":{\"openid\":\"o1\"}}");
        assertEquals(2, login.getCode());
        assertEquals("o1", login.getExtraInfo().getString("openid"));

        ComData report = ComData.valueOf("{\"dataType\":1,\"data\":{\"server\":\"s1\"}}");
        assertEquals(DataType.SYS_INFO, report.getDataType());
        assertEquals("s1", report.getData().getString("server"));
        // An array is not a JSON object, so a blank ComData with null data comes back.
        assertNull(ComData.valueOf("[]").getData());
    }

    @Test
    public void aChannelMethodThatDoesNotExistIsLogged() throws Exception {
        // callChannel is private, so reflection is needed to call it with an unknown method name.
        Method callChannel = SDKManager.class.getDeclaredMethod("callChannel", String.class);
        callChannel.setAccessible(true);
        callChannel.invoke(SDKManager.getInstance(), "doNothingKnown");
        assertTrue(logs(SDKLogger.TAG).contains("channel call fail=>doNothingKnown"));
    }
}

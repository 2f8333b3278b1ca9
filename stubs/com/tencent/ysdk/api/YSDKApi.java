/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here. It keeps one
 * login record, signs a platform in on login, and answers every pay unpaid unless a test's own
 * call has set the next answer. Every call is logged under TAG.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    public static final String TAG = "YSDK";
    /** Record flag while nobody is signed in. */
    public static final int FLAG_NOT_LOGGED_IN = 3105;
    /** Flag of the default pay answer: no payment is taken here. */
    public static final int FLAG_UNPAID = -1;

    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static UserLoginRet record;
    private static int nextLoginFlag = 0;
    private static PayRet nextPayAnswer;

    private static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void onCreate(Activity activity) {
        log("onCreate " + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void handleIntent(Intent intent) {
        log("handleIntent " + intent);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    /** Where notices go; the stand-in sends none by itself. */
    public static AntiAddictListener getAntiAddictListener() {
        return antiAddictListener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        ShareApi.getInstance().setScreenCapturer(capturer);
    }

    /** Signs platform in with a new open id and tokens, or answers the flag a test has set, and tells the UserListener. */
    public static void login(ePlatform platform) {
        log("login " + platform);
        UserLoginRet ret;
        if (nextLoginFlag != 0) {
            ret = new UserLoginRet();
            ret.flag = nextLoginFlag;
            ret.msg = "login failed";
            ret.platform = platform.val();
            nextLoginFlag = 0;
        } else {
            record = new UserLoginRet();
            record.platform = platform.val();
            record.open_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            record.accessToken = UUID.randomUUID().toString();
            record.payToken = UUID.randomUUID().toString();
            record.pf = "ysdk-" + platform.name().toLowerCase();
            record.pf_key = UUID.randomUUID().toString();
            ret = new UserLoginRet();
            getLoginRecord(ret);
        }
        if (userListener != null) {
            userListener.OnLoginNotify(ret);
        }
    }

    /** Fills ret with the signed-in record; FLAG_NOT_LOGGED_IN when nobody is signed in. */
    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = FLAG_NOT_LOGGED_IN;
            ret.msg = "not logged in";
            return;
        }
        ret.flag = 0;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.accessToken = record.accessToken;
        ret.payToken = record.payToken;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
    }

    public static void logout() {
        log("logout");
        record = null;
    }

    public static void setAntiAddictGameStart() {
        log("setAntiAddictGameStart");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        log("reportAntiAddictExecute type=" + ret.type + " " + ret.title);
    }

    /** Answers listener unpaid, or with the answer a test has set; ysdkExt comes back as ysdkExtInfo. */
    public static void buyGoods(String zoneId, String tokenUrl, byte[] appResData, String ysdkExt, PayListener listener) {
        PayRet ret = nextPayAnswer;
        nextPayAnswer = null;
        if (ret == null) {
            ret = new PayRet();
            ret.ret = 1;
            ret.flag = FLAG_UNPAID;
            ret.msg = "unpaid";
        }
        ret.ysdkExtInfo = ysdkExt;
        log("buyGoods zone=" + zoneId + " params=" + tokenUrl + " ext=" + ysdkExt + " " + ret);
        listener.OnPayNotify(ret);
    }

    /** For tests only: the flag the next login answers with (0 signs in). */
    public static void setNextLoginFlag(int flag) {
        nextLoginFlag = flag;
    }

    /** For tests only: the answer the next buyGoods gives. */
    public static void setNextPayAnswer(PayRet ret) {
        nextPayAnswer = ret;
    }
}

/*
 * Singleton bridge between the Unity game and a channel SDK. onInit reads channel settings from
 * the app's manifest meta-data and loads a channel class by reflection. After that, lifecycle and
 * do* requests are forwarded to that object by method name through callChannel. Lifecycle calls
 * run on the caller's thread, while most do* requests are posted to the UI thread of the activity
 * stored by onCreate, so onCreate must run before them. Results go back to the game through
 * UnitySendMessage to the SDKConfig.U3D_SDK_MANAGER object, and further helpers expose device
 * data, meta-data values and a blocking screenshot request.
 */
package com.caltebex.sdk.manager.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.NotiferParam;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.utils.AppUtil;
import com.caltebex.sdk.manager.utils.JsonContent;
import com.caltebex.sdk.manager.utils.ReflexUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Java PC渠道SDK管理器.
 */
public class SDKManager {
    private Application application;
    private Context context;
    /**
     * Set by onCreate and used to post work to the UI thread and to look up resources; it is null
     * until then.
     */
    private GameActivity activity;
    private String channelTag;
    private int channelId;
    private String versionType;
    private boolean isOnLine;
    private boolean needSplash;
    /**
     * The loaded channel class and its instance. Both stay null if loading failed or onInit ran
     * outside the main process, and callChannel then only logs.
     */
    private Class<?> channelClass;
    private Object channelObj;
    /**
     * Volatile so that the thread polling in getScreenShotData sees a value written by
     * setScreenShotData on another thread; it is reset to null after each read.
     */
    private volatile byte[] screenShotData = null;

    /** 单例实现. */
    public static final SDKManager getInstance() {
        return SDKManagerHolder.INSTANCE;
    }

    /**
     * sdk不允许构造.
     */
    private SDKManager() {

    }

    /**
     * 静态内部类，实现单例模式.
     */
    private static class SDKManagerHolder {
        /**
         * Created on the first use of the holder class, which JVM class initialisation makes lazy
         * and thread-safe.
         */
        private static final SDKManager INSTANCE = new SDKManager();
    }

    /**
     * 初始化.
     * @param application 游戏application
     */
    public void onInit(Application application) {
        this.application = application;
        // The application context is kept for meta-data, system services and toasts, so these
        // helpers work before any activity exists.
        this.context = application.getApplicationContext();
        // Only the main process reads the config and loads the channel. In other processes the
        // fields keep their Java defaults and callChannel only logs a load failure.
        if (AppUtil.isMainProcess(context)) {
            // Each value falls back to its default when the key is absent from the manifest
            // meta-data, e.g. no channel tag gives "analog" and no channel id gives 0.
            isOnLine = getMetaData(SDKConfig.IS_ONLINE, false);
            versionType = getMetaData(SDKConfig.VERSION_TYPE, "Debug");
            channelTag = getMetaData(SDKConfig.CHANNEL_TAG, "analog");
            channelId = getMetaData(SDKConfig.CHANNEL_ID, 0);
            needSplash = getMetaData(SDKConfig.NEED_SPLASH, false);

            try {
                // An empty or "analog" tag loads the built-in SDKChannel. Any other tag is turned
                // into a package name, e.g. tag "abc" loads com.caltebex.channel.abc.Core.
                if (channelTag.equals("analog") || channelTag.equals("")) {
                    channelClass = Class.forName("com.caltebex.sdk.manager.core.SDKChannel");
                } else {
                    channelClass = Class.forName("com.caltebex.channel." + channelTag + ".Core");
                }
                // newInstance needs an accessible no-argument constructor; any failure is printed
                // and leaves channelObj null.
                channelObj = channelClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when loading failed, in which case callChannel only logs.
            callChannel("onInit");
        }
    }

    /**
     * 渠道SDK调用.
     * @param method 方法名称
     * @param arg_types 参数类型
     * @param args 参数值
     */
    private void callChannel(String method, Class<?>[] arg_types, Object[] args)  {
        SDKLogger.i("channel call=>" + method);
        // Channel errors never reach the caller: a missing channel or a failing invocation is
        // logged, and the call returns normally.
        if (channelClass == null || channelObj == null) {
            SDKLogger.e("channel load fail");
        } else {
            try {
                // The method name together with the parameter types given here identifies the
                // channel method, e.g. onActivityResult passes (int, int, Intent).
                ReflexUtil.methodInvoke(channelClass, channelObj, method, arg_types, args);
            } catch (Exception e) {
                SDKLogger.e("channel call fail=>" + method);
                e.printStackTrace();
            }
        }
    }

    /**
     * 渠道SDK调用.
     * @param method 方法名称
     * @param arg_type 参数类型
     * @param arg 参数值
     */
    private void callChannel(String method, Class<?> arg_type, Object arg)  {
        // Wraps the single argument and its type into one-element arrays.
        callChannel(method, new Class<?>[]{arg_type}, new Object[]{arg});
    }

    /**
     * 渠道SDK调用.
     * @param method 方法名称
     */
    private void callChannel(String method)  {
        // Empty arrays describe a call without arguments.
        callChannel(method, new Class<?>[]{}, new Object[]{});
    }

    /**
     * 反初始化.
     */
    public void onTerminate() {
        callChannel("onTerminate");
    }

    /**
     * 创建.
     * @param activity 主Activity
     */
    public void onCreate(GameActivity activity) {
        // The activity is stored first because the do* methods and resource lookups use it. The
        // local notifier is set up before the channel sees onCreate.
        this.activity = activity;
        SDKNotifer.getInstance().init(activity);
        callChannel("onCreate");
    }

    /**
     * Activity NewIntent.
     */
    public void onNewIntent(Intent intent) {
        callChannel("onNewIntent", Intent.class, intent);
    }

    /**
    * start
    * */
    public void onStart() {
        callChannel("onStart");
    }


    /**
     * restart.
     */
    public void onRestart() {
        callChannel("onRestart");
    }

    /**
     * 恢复.
     */
    public void onResume() {
        callChannel("onResume");
    }

    /**
     * 暂停.
     */
    public void onPause() {
       callChannel("onPause");
    }

    /**
     * 终止.
     */
    public void onStop() {
        callChannel("onStop");
    }

    /**
     * 销毁.
     */
    public void onDestroy() {
        // Unregisters the notification receiver and cancels shown notifications before the channel
        // is told.
        SDKNotifer.getInstance().clear();
        callChannel("onDestroy");
    }

    /**
     * 回调.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ints are autoboxed into the argument array, while the type array keeps int.class to
        // describe them.
        callChannel("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, new Object[]{requestCode, resultCode, data});
    }

    /**
     * configChanged.
     */
    public void onConfigurationChanged(Configuration newConfig) {
       callChannel("onConfigurationChanged", Configuration.class, newConfig);
    }

    /**
     * * RequestPermissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        callChannel("onRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class}, new Object[]{requestCode, permissions, grantResults});
    }

    /**
     * * 后退.
     */
    public void onBackPressed() {
        callChannel("onBackPressed");
    }

    /**
     * 初始化SDK.
     */
    public void doInit() {
        // Posted to the UI thread, so this returns before the channel runs; activity must already
        // have been set by onCreate.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChannel("doInit");
            }
        });
    }

    /**
     * 登录SDK.
     */
    public void doLogin() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChannel("doLogin");
            }
        });
    }

    /**
     * 登录SDK(扩展).
     */
    public void doLoginEx(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLogger.i("doLoginEx=>" + params);
                // The string is turned into a LoginParam inside the UI-thread task, so parsing
                // happens on that thread too.
                callChannel("doLoginEx", LoginParam.class, LoginParam.valueOf(params));
            }
        });
    }

    /**
     * 游戏支付.
     */
    public void doPay(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLogger.i("doPay=>" + params);
                PayParam payParam = PayParam.valueOf(params);
                // The serial number is the current time in whole seconds from getTimeStamp.
                payParam.setSerialNo(getTimeStamp());
                // A per-goods override is read under SDK_PAY_ID_ plus the goods id, e.g. goods id
                // 7 reads key SDK_PAY_ID_7.
                String payid = getMetaData("SDK_PAY_ID_" + payParam.getGoodsId(), "");
                // The value's first character is dropped, e.g. "a100" gives payId "100". An empty
                // or one-character value leaves the payId as PayParam.valueOf set it.
                if (!payid.equals("") && payid.length() > 1) {
                    payParam.setPayId(payid.substring(1));
                    SDKLogger.i("doPay=>" + new JsonContent.Builder("channel payId", payParam.getPayId()).create().getContent());
                }
                callChannel("doPay", PayParam.class, payParam);
            }
        });
    }

    /**
     * 注销登录.
     */
    public void doLogout() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChannel("doLogout");
            }
        });
    }

    /**
     * 上报接口.
     */
    public void doReport(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLogger.i("doReport=>" + params);
                callChannel("doReport", ComData.class, ComData.valueOf(params));
            }
        });
    }

    /**
     * 退出游戏.
     */
    public void doExit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChannel("doExit");
            }
        });
    }

     /** 获取实名验证 */
    public void doGetVerifiedInfo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChannel("doGetVerifiedInfo");
            }
        });
    }

    /**
     * 发送系统通知.
     */
    public void doNotiferSend(final String params) {
        SDKLogger.i("doNotiferSend=>" + params);
        // Runs on the caller's thread, unlike the other do* calls, because the notifier schedules
        // the notification itself.
        SDKNotifer.getInstance().send(NotiferParam.valueOf(params));
    }

    /**
     * 记录行为日志.
     */
    public void logAction(final String logParams, final String extendParam) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKLogger.i("logAction=>" + logParams + " , " + extendParam);
                // Both strings are handed to the channel as they are, without parsing.
                callChannel("logAction", new Class<?>[]{String.class, String.class}, new Object[]{logParams, extendParam});
            }
        });
    }

    /**
     * 分享.
     */
    public void doShare(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callChannel("doShare", String.class, data);
            }
        });
    }

    /** 获取Application. */
    public Application getApplication() {
        return application;
    }

    /** 获取Context. */
    public Context getContext() {
        return context;
    }

    /** 获取Activity. */
    public GameActivity getActivity() {
        return activity;
    }

    /** 获取渠道Tag. */
    public String getChannelTag() {
        return channelTag;
    }

    /** 获取渠道Id. */
    public int getChannelId() {
        return channelId;
    }

    /** 获取发布版本. */
    public String getVersionType() {
        return versionType;
    }

    /** 是否在线. */
    public boolean isOnLine() {
        return isOnLine;
    }

    /** 是否测试. */
    public boolean isDebug() {
        // Compares against the same "Debug" default that onInit uses, so a missing VERSION_TYPE
        // entry counts as debug.
        return versionType.equals("Debug");
    }

    /** 是否需要闪屏. */
    public boolean isNeedSplash() {
        return needSplash;
    }

    /**
     * 获取metaData配置.
     * @param key key
     * @param def 默认值
     * @return metaData配置的String值
     */
    @TargetApi(12)
    public String getMetaData(String key, String def) {
        // All three overloads read the application meta-data Bundle through AppUtil. The type of
        // the default picks the overload and the Bundle getter, so a value stored under another
        // type yields the default.
        return AppUtil.getMetaData(context).getString(key, def);
    }

    /**
     * 获取metaData配置.
     * @param key key
     * @param def 默认值
     * @return metaData配置的int值
     */
    public int getMetaData(String key, int def) {
        return AppUtil.getMetaData(context).getInt(key, def);
    }

    /**
     * 获取metaData配置.
     * @param key key
     * @param def 默认值
     * @return metaData配置的boolean值
     */
    public boolean getMetaData(String key, boolean def) {
        return AppUtil.getMetaData(context).getBoolean(key, def);
    }

    /** 获取VersionName. */
    public String getVersionName() {
        return AppUtil.getPackageInfo(context).versionName;
    }

     /** 获取VersionCode. */
    public int getVersionCode() {
        return AppUtil.getPackageInfo(context).versionCode;
    }

     /** 获取app名字. */
    public String getAppName() {
        // Uses the label from the application info, resolved through the package manager, so a
        // string resource label comes back as its text.
        return AppUtil.getApplicationInfo(context).loadLabel(AppUtil.getPackageManager(context)).toString();
    }

    /** 手机震动 */
    @RequiresPermission("android.permission.VIBRATE")
    public void shake() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Durations in ms alternate off and on: start at once, vibrate 1 s, pause 1 s, vibrate 1
        // s. A repeat index of -1 plays the pattern once.
        long[] pattern = {0,1000,1000,1000};
        vibrator.vibrate(pattern, -1);
    }

    /** 弹出短时提示. */
    public void toast(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /** 复制文本到剪切板 */
    @TargetApi(11)
    public void copy(String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "content" is the clip's label; the text replaces the current primary clip.
        ClipData clipData = ClipData.newPlainText("content", content);
        clipboard.setPrimaryClip(clipData);
    }

    /** 获取手机厂商. */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 获取手机型号. */
    public String getModel() {
        return Build.MODEL;
    }

    /** 获取装置Id. */
    @TargetApi(3)
    public String getDeviceId() {
        String result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID is returned as an empty string, and getIMEI below treats a null IMEI
        // the same way.
        if (result == null) {
            result = "";
        }
        return result;
    }

    /** 获取IMEI号. */
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public String getIMEI() {
        String result = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (result == null) {
            result = "";
        }
        return result;
    }

    /** 获取总内存. */
    public long getTotalMemory(){
        long memory = 0;
        // Only the first line of /proc/meminfo is parsed, taking the text between ':' and the
        // first 'k'. For example, "MemTotal: 3882140 kB" gives 3882140 * 1024 bytes.
        File file = new File("/proc/meminfo");
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String totalMemarysizeStr = bufferedReader.readLine();
            int begin_index = totalMemarysizeStr.indexOf(':');
            int end_index = totalMemarysizeStr.indexOf('k');
            totalMemarysizeStr = totalMemarysizeStr.substring(begin_index + 1, end_index).trim();
            memory = Long.parseLong(totalMemarysizeStr) * 1024;
        } catch (Exception e) {
           // Any read or parse failure returns 0.
           e.printStackTrace();
        }
        return memory;
    }

    /** 获取MacAddress. */
    @TargetApi(9)
    public String getMacAddress() {
        String address = "";
        try {
            // Every interface with a hardware address is formatted, but only the one named wlan0
            // is returned; without it the result is an empty string.
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();interfaces.hasMoreElements(); ) {
                NetworkInterface netWork = interfaces.nextElement();
                byte[] by = netWork.getHardwareAddress();
                if (by == null || by.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : by) {
                    // %02X prints each byte as two upper-case hex digits, treating it as unsigned.
                    // For example, bytes {0x0A, -1} become "0A:FF:" before the trailing colon is
                    // removed.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                String mac = builder.toString();
                if (netWork.getName().equals("wlan0")) {
                    address = mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return address;
    }

    /** 获取系统时间戳(秒). */
    public String getTimeStamp() {
       // Integer division truncates to whole seconds.
       return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 获取公司名称. */
    public String getCompanyName() {
        return getMetaData(SDKConfig.COMPANY_NAME, "");
    }

    /** 获取AppId. */
    public String getAppId() {
        String appId = getMetaData(SDKConfig.APP_ID, "");
        // The stored value loses its first character when it is longer than one, e.g. "x12345"
        // gives "12345"; empty and one-character values are returned unchanged.
        if (appId.length() > 1) {
            appId = appId.substring(1);
        }
        return appId;
    }

    /** 获取AppKey. */
    public String getAppKey() {
        String appKey = getMetaData(SDKConfig.APP_KEY, "");
        // Same first-character rule as getAppId.
        if (appKey.length() > 1) {
            appKey = appKey.substring(1);
        }
        return appKey;
    }

    /**  获取AppSecret. */
    public String getAppSecret() {
        String appSecret = getMetaData(SDKConfig.APP_SECRET, "");
        // Same first-character rule as getAppId.
        if (appSecret.length() > 1) {
            appSecret = appSecret.substring(1);
        }
        return appSecret;
    }

    /** 获取AppExtra. */
    public String getAppExtra() {
        String result = getMetaData(SDKConfig.APP_EXTRA, "");
        // Same first-character rule as getAppId.
        if (result.length() > 1) {
            result = result.substring(1);
        }
        return result;
    }

    /** 获取AppServer. */
    public String getAppServer() {
        // Returned as stored, without the first-character strip used for the app id and key.
        return getMetaData(SDKConfig.APP_SERVER, "");
    }

    /** 获取游戏服务器回调地址. */
    public String getCallBaclUrl() {
        return getMetaData(SDKConfig.WM_GAME_CALLBACK_URL, "");
    }

    /** 获取Resources. */
    public Resources getResources() {
        // Uses the activity, so onCreate must have run; getDrawableId below has the same
        // requirement.
        return AppUtil.getResources(activity);
    }

    /** 获取Drawable. */
    public int getDrawableId(String name) {
        return AppUtil.getDrawableId(activity, name);
    }

    /**
     * 获取游戏截图数据.
     * 向Unity请求截图，最多等待15秒直到数据通过setScreenShotData传回.
     */
    public byte[] getScreenShotData() {
        // Blocks the calling thread, polling once per second for up to 15 s until
        // setScreenShotData delivers data; null when none came.
        doScreenShot();
        try {
            int times = 0;
            while (screenShotData == null && times < 15) {
                Thread.sleep(1000);
                times += 1;
            }
        } catch (Exception e1) {
            // An interrupted sleep ends the wait early, and the result is then whatever data has
            // already arrived.
            e1.printStackTrace();
        }
        // A copy is returned and the field is cleared, so the next call waits for a fresh
        // screenshot instead of reusing this one.
        byte[] result = (screenShotData == null) ? null : screenShotData.clone();
        screenShotData = null;
        return result;
    }

    /**
     * Stores a copy for getScreenShotData to pick up; data must not be null because it is cloned.
     */
    public void setScreenShotData(byte[] data) {
        screenShotData = data.clone();
    }

    /**
     * Unity回调.
     * @param method 方法名
     * @param params 参数
     */
    public void callUnity(String method, String params) {
        SDKLogger.i(method + "=>" + params);
        // Sends method and params to the Unity object SDKConfig.U3D_SDK_MANAGER; the on*Result
        // methods below only choose the method name.
        UnityPlayer.UnitySendMessage(SDKConfig.U3D_SDK_MANAGER, method, params);
    }

     /**
     * 初始化结果.
     * @param params 参数
     */
    public void onInitResult(String params) {
        callUnity(SDKConfig.U3D_INIT_RESULT, params);
    }

     /**
     * 登录结果.
     * @param params 参数
     */
    public void onLoginResult(String params) {
        callUnity(SDKConfig.U3D_LOGIN_RESULT, params);
    }

    /**
     * 支付结果.
     * @param params 参数
     */
    public void onPayResult(String params) {
       callUnity(SDKConfig.U3D_PAY_RESULT, params);
    }

    /**
     * 注销结果.
     * @param params 参数
     */
    public void onlogoutResult(String params) {
        callUnity(SDKConfig.U3D_LOGOUT_RESULT, params);
    }

    /**
     * 获取实名信息结果.
     * @param params 参数
     */
    public void onGetVerifiedInfoResult(String params) {
        callUnity(SDKConfig.U3D_GET_VERIFIEDINFO, params);
    }

    /**
     * 记录游戏日志.
     * @param content 内容
     */
    public void logUnity(String content) {
        // Sent directly, without the log line that callUnity writes first.
        UnityPlayer.UnitySendMessage(SDKConfig.U3D_SDK_MANAGER, SDKConfig.U3D_DO_LOG, content);
    }

    /**
     * 游戏截图.
     */
    public void doScreenShot() {
        // The message is empty; the screenshot itself comes back through setScreenShotData.
        UnityPlayer.UnitySendMessage(SDKConfig.U3D_SDK_MANAGER, SDKConfig.U3D_DO_SCREEN_SHOT, "");
    }

}

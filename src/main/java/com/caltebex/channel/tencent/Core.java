/*
 * Connects the host's SDKChannel interface to YSDK. onCreate registers the login, anti-addiction,
 * screenshot and share listeners. doLoginEx then starts or resumes a login, and its asynchronous
 * result comes back through OnLoginNotify, which calls either doLoginResultSuccess or a stop-login
 * failure. currentPlatform holds the platform of the last successful login and sdkPlatform the one
 * YSDK has on record; together they steer the re-login path. Anti-addiction notices are shown one
 * at a time through a static flag, and the Activity lifecycle and intent callbacks are passed to
 * YSDK unchanged.
 */
package com.caltebex.channel.tencent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.caltebex.sdk.manager.core.SDKChannel;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.PayParam;

import org.json.JSONException;
import org.json.JSONObject;

public class Core extends SDKChannel {
    /**
     * 当前专区
     */
    private ePlatform currentPlatform = ePlatform.None;
    /**
     * 上次专区
     */
    private ePlatform sdkPlatform = ePlatform.None;
    /**
     * 是否允许登录回调
     */
    private boolean isLogin = false;

    /**
     * Initialises YSDK with the host Activity and hands it the launch intent before any listener
     * is registered; login results can reach the host only after this method has set the user
     * listener.
     */
    @Override
    public void onCreate() {
        YSDKApi.onCreate(getActivity());
        YSDKApi.handleIntent(getActivity().getIntent());
        //QQ and WX callback
        YSDKApi.setUserListener(new UserListener() {

            @Override
            public void OnRelationNotify(UserRelationRet ret) {
            }
            @Override
            public void OnWakeupNotify(WakeupRet ret) {

            }
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                //判断登录回调是否为有效回调
                if(isLogin) {
                    // Flag 0 is success. Every other flag, including unlisted ones, ends the login
                    // through onLoginResultFailureAndStopLogin with YSDK's own msg and flag, and
                    // most listed flags show a toast first.
                    switch (ret.flag) {
                        case 0://登录成功
                            doLoginResultSuccess();
                            break;
                        case 1002://QQ登录失败
                            toast("QQ登录失败，请重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 1003://QQ登录异常
                            toast("QQ登录异常，请重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 1004://QQ没有安装
                            toast("手机未安装手Q，请安装后重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 1005://QQ版本太低
                            toast("手机手Q版本太低，请升级后重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 1001://QQ用户取消授权
                            toast("用户取消授权，请重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 2000://微信没有安装
                            toast("手机未安装微信，请安装后重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 2001://微信版本太低
                            toast("手机微信版本太低，请升级后重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 2002://微信用户取消授权
                            toast("用户取消授权，请重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 2003://微信用户拒绝授权
                            toast("用户拒绝了授权，请重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 2004://微信登录失败
                            toast("微信登录失败，请重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 3100:
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 3101://未实名认证
                            toast("您的账号没有进行实名认证，请实名认证后重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 3103://未实名认证
                            toast("您的账号没有进行实名认证，请完成实名认证后重试");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        case 3105://已退出登录
                            toast("你已退出登录，请重新登录");
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                        default:
                            onLoginResultFailureAndStopLogin(ret.msg, ret.flag);
                            break;
                    }
                }
            }
        });
        //anti addiction callback
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {

            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
            /* 处理防沉迷提示指令 */
                if (ret.ret == 0) {
                    switch (ret.ruleFamily) {
                        case "xg_holiday_tip":
                        case "xg_guset":
                        case "xg_work_noplay":
                        case "xg_alltime_noplaytime":
                        case "xg_work_tip":
                        case "xg_holiday_noplay":
                        default:
                            break;
                    }
                    // Only notices with ret 0 reach executeInstruction, and time-limit and
                    // login-limit notices take the same path.
                    executeInstruction(ret);
                }
            }
            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
            /* 处理防沉迷提示指令 */
                if (ret.ret == 0) {
                    switch (ret.ruleFamily) {
                        case "xg_holiday_tip":
                        case "xg_guset":
                        case "xg_work_noplay":
                        case "xg_alltime_noplaytime":
                        case "xg_work_tip":
                        case "xg_holiday_noplay":
                        default:
                            break;
                    }
                    executeInstruction(ret);
                }
            }

        });
        // 指定游戏实现截图的回调类
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                // The host supplies the screen bytes; they are decoded into the Bitmap that YSDK
                // shares, or null when no bytes came.
                byte[] data = getScreenShotData();
                return (data == null) ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        });
        // 注册分享的结果回调类
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet shareRet) {

            }
            @Override
            public void onError(ShareRet shareRet) {

            }

            @Override
            public void onCancel(ShareRet shareRet) {

            }
        });
    }
    /**
     * Login type 0 resumes an existing record without any UI. Types 1 to 3 start a YSDK login
     * whose result comes back through OnLoginNotify, 9 logs in again, and any other value stops
     * the login with code -1. isLogin is set first so that OnLoginNotify forwards the result.
     */
    @Override
    public void doLoginEx(LoginParam loginParam) {
        //true 为有效回调
        isLogin = true;
        int loginType = loginParam.getLoginType();
        // Refreshed from YSDK's login record on every call, so cases 0 and 9 decide on the record
        // as it is now.
        sdkPlatform = getPlatform();
        switch (loginType) {
            case 0://自动登录
                // A guest record counts as no login here: with sdkPlatform Guest, type 0 stops the
                // login instead of resuming it.
                if(sdkPlatform == ePlatform.None || sdkPlatform == ePlatform.Guest) {//游客或者未登录
                    onLoginResultFailureAndStopLogin("stoplogin", -1);//终止登陆，不再继续
                } else {//QQ或微信登录
                    doLoginResultSuccess();//直接回调登录成功
                }
                break;
            case 1://QQ登录
                YSDKApi.login(ePlatform.QQ);
                break;
            case 2://WeChat登录
                YSDKApi.login(ePlatform.WX);
                break;
            case 3://游客登录
                YSDKApi.login(ePlatform.Guest);
                break;
            case 9://重新登录
                // If the last success was Guest, a guest login is started again. If YSDK has no
                // record but currentPlatform is QQ or WX, that platform's login is started. With
                // no record and no earlier success, the login stops. With a record, success is
                // reported at once.
                if(currentPlatform == ePlatform.Guest) {
                    YSDKApi.login(ePlatform.Guest);
                } else if (sdkPlatform == ePlatform.None){
                    if (currentPlatform == ePlatform.QQ) {
                        YSDKApi.login(ePlatform.QQ);
                    } else if (currentPlatform == ePlatform.WX) {
                        YSDKApi.login(ePlatform.WX);
                    } else {
                        onLoginResultFailureAndStopLogin("stoplogin", -1);//终止登陆，不再继续
                    }
                } else {
                    doLoginResultSuccess();//直接回调登录成功
                }
                break;
            default:
                onLoginResultFailureAndStopLogin("stoplogin", -1);//终止登陆，不再继续
                break;
        }
    }
    /* 同一时间只执行一条指令 */
    public static boolean mAntiAddictExecuteState = false;

    /**
     * In this class, the close handlers below are the only code that sets the flag back to false,
     * so a later notice can be shown only after the current one is closed.
     */
    private static  void changeExecuteState(boolean state){
        mAntiAddictExecuteState = state;
    }
    /* 执行防沉迷指令：弹窗提示 或 打开网页 */
    public void executeInstruction(AntiAddictRet ret) {
        // Copied into a final local so the click listeners can read it; a modal of 1 logs the user
        // out when the notice is closed.
        final int modal = ret.modal;
        switch (ret.type) {
            case 1:
            case 2://弹窗提示
                // While a notice is open, a new instruction is dropped rather than queued, and it
                // is not reported to YSDK.
                if(!mAntiAddictExecuteState){
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // 如果是强制退出，则退出登录态
                            if(modal == 1){
                                doLogout();
                            }
                            changeExecuteState(false);
                        }
                    });
                    // Not cancelable, so the button is the only way out; a back-press dismissal
                    // would skip the handler and leave the flag set.
                    builder.setCancelable(false);
                    builder.show();
                    // 上报指令执行状态给平台
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3://打开网页
                if(!mAntiAddictExecuteState){
                    mAntiAddictExecuteState = true;
                    View popwindowView = View.inflate(getActivity(),R.layout.pop_window_web_layout,null);
                    WebView webView=  popwindowView.findViewById(R.id.pop_window_webview);
                    Button closeButton = popwindowView.findViewById(R.id.pop_window_close);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // A fixed window of 1000 by 1000 pixels, whatever the screen size.
                    final PopupWindow popupWindow = new PopupWindow(popwindowView,1000,1000);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    closeButton.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // 如果是强制退出，则退出登录态
                            if(modal == 1){
                                doLogout();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }

                    });
                    // Shown centred; as with the dialog, execution is reported once the notice is
                    // on screen, not when it is closed.
                    popupWindow.showAtLocation(popwindowView, Gravity.CENTER,0,0);
                    // 上报指令执行状态给平台
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            default:
                break;
        }
    }
    /**
     * 获取当前专区
     * @return ePlatform.QQ ePlatform.WX ePlatform.Guest ePlatform.None
     */
    public ePlatform getPlatform() {
        // YSDK fills the passed object. Flag 0 means a record exists, and its platform number is
        // mapped to the enum; anything else gives None.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return (ret.flag == 0) ? ePlatform.getEnum(ret.platform) : ePlatform.None;
    }
    /**
     * 有效登陆回调，成功
     */
    private void doLoginResultSuccess() {
        // Reads the login record again instead of using the callback's data, and stores its
        // platform in currentPlatform, which case 9 of doLoginEx relies on.
        UserLoginRet userLoginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(userLoginRet);
        if (userLoginRet.flag == 0) {
            currentPlatform = ePlatform.getEnum(userLoginRet.platform);

            JSONObject joExtraInfo = new JSONObject();
            try {
                joExtraInfo.put("openid", userLoginRet.open_id);
                joExtraInfo.put("accessToken", userLoginRet.getAccessToken());
                joExtraInfo.put("payToken", userLoginRet.getPayToken());
                joExtraInfo.put("pf", userLoginRet.pf);
                joExtraInfo.put("pfkey", userLoginRet.pf_key);
                //QQ传"QQ"，微信传"WX"，游客传"YK"
                if (currentPlatform == ePlatform.QQ) {
                    joExtraInfo.put("userType", "QQ");
                } else if (currentPlatform == ePlatform.WX) {
                    joExtraInfo.put("userType", "WX");
                } else if (currentPlatform == ePlatform.Guest) {
                    joExtraInfo.put("userType", "YK");
                }
            } catch (JSONException e) {
                currentPlatform = ePlatform.None;
                onLoginResultFailureAndStopLogin("stoplogin", -1);//终止登陆，不再继续
                e.printStackTrace();
            }
            // The first two arguments are empty and the tokens travel in the JSON.
            // setAntiAddictGameStart is called only after the host has been told of success.
            onLoginResultSuccess("", "", joExtraInfo);
            YSDKApi.setAntiAddictGameStart();
        } else {
            // A missing record after a reported success clears currentPlatform, so a later type-9
            // login will not retry the old platform.
            currentPlatform = ePlatform.None;
            onLoginResultFailureAndStopLogin("stoplogin", -1);//终止登陆，不再继续
        }
    }
    @Override
    public void doPay(PayParam payParam) {

        // Passes url_params from the order's extra info (empty when it is absent) and the order
        // number; the result arrives in OnPayNotify.
        YSDKApi.buyGoods("1", payParam.getExtraInfo().optString("url_params", ""), null, payParam.getOrderNo(), new PayListener() {
            @Override
            public void OnPayNotify(PayRet payRet) {
                // With ret 0, payState 0 is success, 1 is cancel and any other state is a failure
                // coded by payState. With another ret, flag 4001 is a cancel and any other flag is
                // a failure coded by the flag; for example, flag 4002 gives onPayResultFailure
                // with code 4002.
                if (payRet.ret == 0) {
                    switch (payRet.payState) {
                        case 0:
                            onPayResultSuccess(payRet.ysdkExtInfo);
                            break;
                        case 1:
                            onPayResultCancel();
                            break;
                        default:
                            onPayResultFailure(payRet.toString(), payRet.payState);
                            break;
                    }
                } else {
                    switch (payRet.flag) {
                        case 4001:
                            onPayResultCancel();
                            break;
                        default:
                            onPayResultFailure(payRet.toString(), payRet.flag);
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void doShare(String data) {
        // YSDK takes the picture from the capturer registered in onCreate and answers the
        // ShareCallBack registered there.
        ShareApi.getInstance().share(data);
    }

    /**
     * Reports success straight after the YSDK call without waiting for a callback;
     * executeInstruction also calls this when a modal-1 notice is closed.
     */
    @Override
    public void doLogout() {
        YSDKApi.logout();
        onLogoutResultSuccess();
    }

    @Override
    public void doGetVerifiedInfo() {
        // 固定返回年龄 18
       onGetVerifiedInfoResultSuccess("18");
    }

    /**
     * Later intents reach YSDK in the same way as the launch intent in onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        YSDKApi.handleIntent(intent);
    }

    /**
     * Each lifecycle hook from here on passes the host Activity to the YSDK method of the same
     * name.
     */
    @Override
    public void onRestart() {
        YSDKApi.onRestart(getActivity());
    }

    @Override
    public void onStop() {
        YSDKApi.onStop(getActivity());
    }
    @Override
    public void onDestroy() {
        YSDKApi.onDestroy(getActivity());
    }

    @Override
    public void onResume() {
        YSDKApi.onResume(getActivity());
    }
    @Override
    public void onPause() {
        YSDKApi.onPause(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }
}

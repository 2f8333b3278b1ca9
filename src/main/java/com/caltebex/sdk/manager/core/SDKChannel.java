/*
 * Adapts a channel's init, login, verification, logout, pay and exit flows to one manager. A
 * subclass overrides the instance hooks, and its code reports outcomes through the static
 * on*Result helpers. Each helper builds a result object, turns it into a string with toJOString
 * and passes that string to the matching callback on SDKManager.getInstance(). The getters also
 * read from that singleton, so the only state these methods share is the manager itself, and this
 * class caches nothing.
 */
package com.caltebex.sdk.manager.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.GetVerifiedInfoResult;
import com.caltebex.sdk.manager.objs.InitResult;
import com.caltebex.sdk.manager.objs.LoginParam;
import com.caltebex.sdk.manager.objs.LoginResult;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.objs.PayResult;

import org.json.JSONObject;

/**
 * Base channel adapter. Lifecycle hooks, doPay, doReport, logAction and doShare do nothing by default, and
 * the other do* methods report success at once. A channel subclass overrides what it needs.
 */
public class SDKChannel {
	// ---------- 活动状态调用方法 ----------//
	// 初始化
	public void onInit() {
	}
	// 释放资源
	public void onTerminate() {
	}
	
	// 创建
	public void onCreate() {
	}
	// Activity发生了变化，详见 intent.getFlags();
	public void onNewIntent(Intent intent) {
	}
	//回到前台（从后台切到前台才会回调，刚启动不会调用）
	public void onRestart() {
	}
	
	// start - resume - pause - stop - destroy
	
	// 回到前台 或 回到栈顶（手机锁屏后重新解锁仍会回调）
	public void onStart() {
	}
	// 退到后台 或 子Activity被顶（手机锁屏也会回调）
	public void onStop() {
	}
	// 销毁
	public void onDestroy() {
	}
	
	// create - resume
	
	// 回到前台 或 回到栈顶
	public void onResume() {
	}
	// 退到后台 或 子Activity被顶（手机锁屏也会回调）
	public void onPause() {
	}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

	// ---------- SDK接口 ----------//
	
	/**
	 * 初始化
	 */
	public void doInit() {
		// Success is reported at once, so init completes even for a channel that needs no setup.
		// An override that does not call an onInitResult helper sends no init result from this
		// class.
		onInitResultSuccess();
	}

	/**
	 * 登录
	 */
	public void doLogin() {
		// Sends LoginResult.getSuccess() as is; no user id, token or extra info is added here.
		onLoginResultSuccess();
	}

    /**
     * 实名认证接口
     */
    public void doGetVerifiedInfo() {
        // The default verification reply always passes the fixed age string "18".
        onGetVerifiedInfoResultSuccess("18");
    }



    /**
	 * 登录
	 * @param loginParam
	 */
	public void doLoginEx(LoginParam loginParam) {
		// loginParam is ignored by default, so this behaves exactly like doLogin.
		onLoginResultSuccess();
	}
	
	/**
	 * 注销
	 */
	public void doLogout() {
		// Goes through onLogoutResultSuccess, which sends state 0 with the description "注销成功".
		onLogoutResultSuccess();
	}
	
	/**
	 * 支付
	 * @param payParam
	 */
	public void doPay(PayParam payParam) {
		// Developer在这里需要生成订单信息
	}
	
	/**
	 * 行为日志上报
	 * @param actionData
	 */
	public void doReport(ComData actionData) {
	}
    /**
     * 自定义行为日志上报
     * @param key
     * @param jsonData
     */
    public void logAction(String key, String jsonData) {
    }

    /**
     * 分享
     * @param data
     */
    public void doShare(String data) {
    }

	
	/**
	 * The default exit shows nothing of its own and ends the process through finalExit.
	 */
	public void doExit() {
		finalExit();
	}
	
	// ---------- 信息获取方法 ----------//

	public Application getApplication() {
		// This getter and those below only delegate to the SDKManager singleton, so each call
		// returns whatever the manager holds at that moment.
		return SDKManager.getInstance().getApplication();
	}
	public Context getContext() {
		return SDKManager.getInstance().getContext();
	}
	public GameActivity getActivity() {
		return SDKManager.getInstance().getActivity();
	}

	
	/**
	 * These are protected, so only subclasses and classes in this package can read channel
	 * identity and app settings through them.
	 */
	protected String getChannelTag() {
		return SDKManager.getInstance().getChannelTag();
	}
	protected int getChannelId() {
		return SDKManager.getInstance().getChannelId();
	}
	protected boolean isOnLine() {
		return SDKManager.getInstance().isOnLine();
	}
	protected boolean isDebug() {
		return SDKManager.getInstance().isDebug();
	}
	
	protected String getAppName() {
		return SDKManager.getInstance().getAppName();
	}
	protected String getCompanyName() {
		return SDKManager.getInstance().getCompanyName();
	}
	protected String getAppId() {
		return SDKManager.getInstance().getAppId();
	}
	protected String getAppKey() {
		return SDKManager.getInstance().getAppKey();
	}
	protected String getAppSecret() {
		return SDKManager.getInstance().getAppSecret();
	}
	protected String getAppExtra() {
		return SDKManager.getInstance().getAppExtra();
	}
	protected String getAppServer() {
		return SDKManager.getInstance().getAppServer();
	}

	protected String getTimeStamp() {
		return SDKManager.getInstance().getTimeStamp();
	}
	
	protected Resources getResources() {
		return SDKManager.getInstance().getResources();
	}
	protected int getDrawableId(String drawableName) {
		return SDKManager.getInstance().getDrawableId(drawableName);
	}
	
	// ---------- 信息通知方法 ----------//
	protected void toast(String info) {
		SDKManager.getInstance().toast(info);
	}

	protected byte[] getScreenShotData() {
		return SDKManager.getInstance().getScreenShotData();
	}

    /**
     * finish() is called first, so the activity is asked to close before System.exit(0) stops the
     * whole process; no code after this call runs. getActivity() must return an activity here,
     * because finish() is called on it directly.
     */
    public void finalExit() {
        getActivity().finish();
        System.exit(0);
    }
	
	/**
	 * 初始化回调
	 *
	 */
	public static void onInitResult(InitResult initResult) {
		// The result is turned into a string with toJOString first, so the manager receives text,
		// not the InitResult object.
		SDKManager.getInstance().onInitResult(initResult.toJOString());
	}
	public static void onInitResultSuccess() {
		onInitResult(InitResult.getSuccess());
	}
	public static void onInitResultFailure() {
		onInitResult(InitResult.getFailure());
	}
	public static void onInitResultFailure(String errorMsg) {
		// A message-only failure uses error code 9; the code-only overload below passes an empty
		// message instead.
		onInitResult(InitResult.getFailure(9, errorMsg));
	}
	public static void onInitResultFailure(int errorCode) {
		onInitResult(InitResult.getFailure(errorCode, ""));
	}
	public static void onInitResultFailure(String errorMsg, int errorCode) {
		onInitResult(InitResult.getFailure(errorCode, errorMsg));
	}
	
	
	/**
	 * 登录回调
	 */
	public static void onLoginResult(LoginResult loginResult) {
		SDKManager.getInstance().onLoginResult(loginResult.toJOString());
	}
	public static void onLoginResultSuccess() {
		onLoginResult(LoginResult.getSuccess());
	}
	public static void onLoginResultSuccess(JSONObject stateObj) {
		// stateObj is attached without a null check, while the deprecated overload below skips
		// setExtraInfo when stateObj is null.
		LoginResult loginResult = LoginResult.getSuccess();
		loginResult.setExtraInfo(stateObj);
		onLoginResult(loginResult);
	}
	@Deprecated
	public static void onLoginResultSuccess(String userId, String token, JSONObject stateObj) {
		// User id and token are set directly on the result; the string overloads of the failure
		// helpers below also use code 9 when no code is given.
		LoginResult loginResult = LoginResult.getSuccess();
		loginResult.setUserId(userId);
		loginResult.setToken(token);
		if (stateObj != null)
			loginResult.setExtraInfo(stateObj);
		onLoginResult(loginResult);
	}
	public static void onLoginResultFailure() {
		onLoginResult(LoginResult.getFailure());
	}
	public static void onLoginResultFailure(String errorMsg) {
		onLoginResult(LoginResult.getFailure(9, errorMsg));
	}
	public static void onLoginResultFailure(int errorCode) {
        onLoginResult(LoginResult.getFailure(errorCode, ""));
    }
	public static void onLoginResultFailure(String errorMsg, int errorCode) {
		onLoginResult(LoginResult.getFailure(errorCode, errorMsg));
	}
    public static void onLoginResultFailureAndStopLogin(String errorMsg, int errorCode) {
        // This is the same as the (errorMsg, errorCode) failure except that it uses the
        // getFailureAndStopLogin factory instead of getFailure.
        onLoginResult(LoginResult.getFailureAndStopLogin(errorCode, errorMsg));
    }
	public static void onLoginResultCancel() {
		onLoginResult(LoginResult.getCancel());
	}

    /**
     * 支付回调
     */
    public static void onPayResult(PayResult payResult) {
        SDKManager.getInstance().onPayResult(payResult.toJOString());
    }
    public static void onPayResult(int state, String stateDesc) {
        // The pay helpers below use state 0 for success, 1 for failure and 2 for cancel, and they
        // put error details into the description text. For example, onPayResultFailure("timeout",
        // 3) sends state 1 with "支付失败，错误信息：timeout(3)".
        onPayResult(new PayResult(state, stateDesc));
    }
    public static void onPayResultSuccess(String orderNo, JSONObject stateObj) {
        PayResult payResult = new PayResult(0, "支付成功");
        // The order number is always set. Extra info is added only when stateObj is non-null,
        // which is the path the one-argument overload takes by passing null.
        payResult.setOrderNo(orderNo);
        if (stateObj != null)
            payResult.setExtraInfo(stateObj);
        onPayResult(payResult);
    }
    public static void onPayResultSuccess(String orderNo) {
        onPayResultSuccess(orderNo, null);
    }
    public static void onPayResultFailure() {
        onPayResult(1, "支付失败");
    }
    public static void onPayResultFailure(String errorMsg) {
        onPayResult(1, "支付失败，错误信息：" + errorMsg);
    }
    public static void onPayResultFailure(int errorCode) {
        // The code is only joined into the text and is not a separate field, so errorCode 7 gives
        // state 1 with "支付失败，错误编码：7".
        onPayResult(1, "支付失败，错误编码：" + errorCode);
    }
    public static void onPayResultFailure(String errorMsg, int errorCode) {
        onPayResult(1, "支付失败，错误信息：" + errorMsg + "(" + errorCode + ")");
    }
    public static void onPayResultCancel() {
        onPayResult(2, "支付取消");
    }
    public static void onPayResultCancel(String errorMsg) {
        onPayResult(2, "支付取消，错误信息：" + errorMsg);
    }

    /**
     * 注销回调
     */
    public static void onLogoutResult(LogoutResult logoutResult) {
        // Logout results reach the manager through its onlogoutResult method, as a string produced
        // by toJOString.
        SDKManager.getInstance().onlogoutResult(logoutResult.toJOString());
    }
    public static void onLogoutResult(int state, String stateDesc) {
        // Logout uses only state 0 (success) and state 1 (failure); unlike pay and login, there is
        // no cancel helper here.
        onLogoutResult(new LogoutResult(state, stateDesc));
    }
    public static void onLogoutResultSuccess() {
        onLogoutResult(0, "注销成功");
    }
    /**
     * Success with a caller-supplied description instead of the fixed "注销成功".
     */
    public static void onLogoutResultSuccess(String stateDesc) {
        onLogoutResult(0, stateDesc);
    }
    public static void onLogoutResultFailure() {
        onLogoutResult(1, "注销失败");
    }
    public static void onLogoutResultFailure(String errorMsg) {
        onLogoutResult(1, "注销失败，错误信息：" + errorMsg);
    }
    public static void onLogoutResultFailure(int errorCode) {
        onLogoutResult(1, "注销失败，错误编码：" + errorCode);
    }
    public static void onLogoutResultFailure(String errorMsg, int errorCode) {
        onLogoutResult(1, "注销失败，错误信息：" + errorMsg + "(" + errorCode + ")");
    }

    public static void onGetVerifiedInfoResultSuccess(String verifyAge) {
        // Each of the four verification helpers builds its result from a GetVerifiedInfoResult
        // factory and sends it to the same onGetVerifiedInfoResult callback; only this success
        // case carries an age.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getSuccess(verifyAge);
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }

    public static void onGetVerifiedInfoResultFailtureAndResume(){
        // The resume and stop failures differ only in which factory builds the result.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getFailtureAndResume();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }

    public static void onGetVerifiedInfoResultFailtureAndStop() {
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getFailtureAndStop();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }

    public static void onNoVerifiedInfoResult() {
        // Reports that there is no verification info, a case separate from both failure variants.
        GetVerifiedInfoResult result = GetVerifiedInfoResult.getNoVerifiedInfoResult();
        SDKManager.getInstance().onGetVerifiedInfoResult(result.toJOString());
    }
}

/*
 * Defines the string keys for channel, app and flag settings. It also defines the names used for
 * Java-to-Unity3D messages: the SDKManager namespace and the method names for init, login, pay,
 * logout, verification, logging and screenshot callbacks.
 */
package com.caltebex.sdk.manager.core;

/**
 * Each settings constant's value is its own name with an SDK_ prefix. The exceptions are
 * GAME_ACTIVITY_NAME, which holds a fully qualified class name; WM_GAME_CALLBACK_URL, whose value
 * equals its name; and the U3D_ constants, which hold plain message names.
 */
public class SDKConfig {
	/**
	 * SDK核心常量
	 */
	// SDK版本类型
	public static final String VERSION_TYPE = "SDK_VERSION_TYPE";

	// 私有渠道名称
	public static final String CHANNEL_TAG = "SDK_CHANNEL_TAG";
	// 私有渠道编号
	public static final String CHANNEL_ID = "SDK_CHANNEL_ID";

	// App所属的游戏公司名称
	public static final String COMPANY_NAME = "SDK_COMPANY_NAME";
	// App所属的公司编号
	public static final String APP_ID = "SDK_APP_ID";
	// App所属的公司的KEY
	public static final String APP_KEY = "SDK_APP_KEY";
	// App所属的公司的SECRET
	public static final String APP_SECRET = "SDK_APP_SECRET";
	// App环境扩展参数
	public static final String APP_EXTRA = "SDK_APP_EXTRA";
	// App服务地址
	public static final String APP_SERVER = "SDK_APP_SERVER";
	
	// 是否在线
	public static final String IS_ONLINE = "SDK_IS_ONLINE";
	// 是否需要开屏渠道Logo闪屏
	public static final String NEED_SPLASH = "SDK_NEED_SPLASH";


	// 游戏Activity名称
	public static final String GAME_ACTIVITY_NAME = "com.caltebex.sdk.manager.intf.GameActivity";
	// 游戏Activity配置键
	public static final String GAME_ACTIVITY = "SDK_GAME_ACTIVITY";

	// 游戏回调地址
	public static final String WM_GAME_CALLBACK_URL = "WM_GAME_CALLBACK_URL";
	
	/**
	 * 方法名称
	 */
	// Java与Unity3D通信使用
	// 名称空间
	public static final String U3D_SDK_MANAGER = "SDKManager";
	
	// 初始化回调
	public static final String U3D_INIT_RESULT = "InitResult";
	
	// 登录回调
	public static final String U3D_LOGIN_RESULT = "LoginResult";
	
	// 支付回调
	public static final String U3D_PAY_RESULT = "PayResult";

	// 注销回调
	public static final String U3D_LOGOUT_RESULT = "LogoutResult";

	// 实名认证回调
	public static final String U3D_GET_VERIFIEDINFO = "GetVerifiedInfoResult";
	// 日志打印
	public static final String U3D_DO_LOG = "DoLog";
	
	// 截屏
	public static final String U3D_DO_SCREEN_SHOT = "DoScreenShot";
}

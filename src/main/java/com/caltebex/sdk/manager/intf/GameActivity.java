/*
 * Hosts a Unity player as the activity's content and relays lifecycle, input, activity-result and
 * permission callbacks both to it and to the SDKManager singleton. onCreate must run first. It
 * sets up SDKManager and builds mUnityPlayer. When SDKManager asks for a splash, it also lays a
 * splash view over the player, which stays until hideSplashView removes it. Each lifecycle
 * callback calls the two targets in its own fixed order, noted below. The other public methods
 * keep no state of their own and only forward to SDKManager, returning its values unchanged.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;

public class GameActivity extends Activity
{

    /**
     * Set once in onCreate and made the content view, so it receives focus, injected input and any
     * splash overlay.
     */
    protected UnityPlayer    mUnityPlayer;

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // SDKManager gets this activity before the Unity player is created or shown.
        SDKManager.getInstance().onCreate(this);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus on the player view lets key events reach it.
        mUnityPlayer.requestFocus();

        // The layout, view id and drawable are looked up by name at run time rather than through
        // R, so the app must define resources named wmcy_activity_splash and wmcy_img_splash; the
        // inflated view is added on top of the player's own children.
        if (SDKManager.getInstance().isNeedSplash()) {
            SDKLogger.i("need show logo");
            int layoutId = getResources().getIdentifier("wmcy_activity_splash", "layout", getPackageName());
            splashView = LayoutInflater.from(this).inflate(layoutId, null);
            int imageViewId = getResources().getIdentifier("wmcy_img_splash", "id", getPackageName());
            imageView = splashView.findViewById(imageViewId);
            int imageResId = getResources().getIdentifier("wmcy_img_splash", "drawable", getPackageName());
            imageView.setImageResource(imageResId);
            mUnityPlayer.addView(splashView);
        }
    }

    /**
     * Non-null only from onCreate adding the splash until hideSplashView removes it.
     */
    private View splashView;
    private ImageView imageView;

    /**
     * Can be called from any thread: the removal is posted to the UI thread because views may only
     * be changed there. Nulling splashView makes repeat calls do nothing, and when no splash was
     * needed nothing is posted.
     */
    public void hideSplashView() {
        if (SDKManager.getInstance().isNeedSplash()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (splashView != null) {
                        mUnityPlayer.removeView(splashView);
                        splashView = null;
                    }
                }
            });
        }
    }

    // Pass critical memory pressure on to the unity player
    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);

        // Only the critical running level is passed on; other trim levels are left to the
        // framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Pass any configuration change to the unity player
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // SDKManager sees the new configuration before the Unity player does.
        SDKManager.getInstance().onConfigurationChanged(newConfig);

        if (mUnityPlayer != null) {
            mUnityPlayer.configurationChanged(newConfig);
        }
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if(mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events (repeated keys or a character string) are injected straight into
        // Unity instead of going through normal dispatch, where they would reach onKeyMultiple,
        // which is not overridden here.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
    /**
     * Unity's return value tells the framework whether the event was consumed.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    public void doInit() {
        SDKManager.getInstance().doInit();
    }

    public void doLogin() {
        SDKManager.getInstance().doLogin();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Makes later getIntent calls return this intent rather than the one that first launched
        // the activity.
        setIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onStart()
    {
        // The player starts before SDKManager is told, while onResume below uses the opposite
        // order.
        super.onStart();

        if (mUnityPlayer != null) {
            mUnityPlayer.start();
        }

        SDKManager.getInstance().onStart();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // SDKManager resumes before the player; onPause keeps the same order after super.
        SDKManager.getInstance().onResume();

        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();

        SDKManager.getInstance().onPause();

        if (mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    @Override
    protected void onStop()
    {
        // Unlike the start callbacks, super.onStop runs last, after SDKManager and the player have
        // stopped.
        SDKManager.getInstance().onStop();

        if (mUnityPlayer != null) {
            mUnityPlayer.stop();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // SDKManager is told before the player quits, and super.onDestroy runs last.
        SDKManager.getInstance().onDestroy();

        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
        }

        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        // Every low-memory warning reaches the player, unlike onTrimMemory, which filters by
        // level.
        super.onLowMemory();

        if (mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKManager receives the result after the framework's own handling.
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here; its effect is left
        // entirely to SDKManager.
        SDKManager.getInstance().onBackPressed();
    }

    public void doLoginEx(String data) {
        SDKManager.getInstance().doLoginEx(data);
    }

    public void doPay(String data) {
        SDKManager.getInstance().doPay(data);
    }

    public void doReport(String data) {
        SDKManager.getInstance().doReport(data);
    }

    public void doLogout() {
        SDKManager.getInstance().doLogout();
    }

    public void doExit() {
        SDKManager.getInstance().doExit();
    }

    public void doNotiferSend(String data) {
        SDKManager.getInstance().doNotiferSend(data);
    }

    /**
     * The three overloads differ only in value type; each passes key and default through to
     * SDKManager and returns its answer.
     */
    public String getMetaData(String key, String defValue) {
        return SDKManager.getInstance().getMetaData(key, defValue);
    }

    public int getMetaData(String key, int defValue) {
        return SDKManager.getInstance().getMetaData(key, defValue);
    }

    public boolean getMetaData(String key, boolean defValue) {
        return SDKManager.getInstance().getMetaData(key, defValue);
    }

    public void doGetVerifiedInfo(){
        SDKManager.getInstance().doGetVerifiedInfo();
    }

    /**
     * 获取版本名称
     * @return 返回版本名称
     */
    public String getVersionName() {
        return SDKManager.getInstance().getVersionName();
    }

    /**
     * 获取版本号
     * @return 返回版本号
     */
    public int getVersionCode() {
        return SDKManager.getInstance().getVersionCode();
    }


    /**
     * 获取应用名称
     * @return 返回应用名称
     */
    public String getAppName() {
        return SDKManager.getInstance().getAppName();
    }

    /**
     * 复制内容到剪贴板
     * @param content 内容
     */
    public void doCopy(String content) {
        SDKManager.getInstance().copy(content);
    }

    /**
     * 震动
     */
    public void doShake() {
        SDKManager.getInstance().shake();
    }

    /**
     * 显示一个Toast信息
     * @param content 内容
     */
    public void doToast(String content){
        SDKManager.getInstance().toast(content);
    }


    /**
     * 显示分享
     * @param data 分享数据
     */
    public void doShare(String data) {
        SDKManager.getInstance().doShare(data);
    }


    /**
     * 获取手机厂商
     * @return 手机厂商
     */
    public String getManufacturer() {
        return SDKManager.getInstance().getManufacturer();
    }

    /**
     * 获取手机型号
     * @return 手机型号
     */
    public String getModel() {
        return SDKManager.getInstance().getModel();
    }

    /**
     * 获取Mac地址
     * @return MAC地址
     */
    public String getMacAddress() {
        return SDKManager.getInstance().getMacAddress();
    }

    /**
     * 获取设备ID
     * @return 设备ID
     */
    public String getDeviceId_2() {
        // Forwards to SDKManager.getDeviceId under the name getDeviceId_2.
        return SDKManager.getInstance().getDeviceId();
    }



    public long getTotalMemory() {
        return SDKManager.getInstance().getTotalMemory();
    }

    public String getIMEI() {
        return SDKManager.getInstance().getIMEI();
    }

    /**
     * Hands the same array reference to SDKManager; no copy is made here.
     */
    public void setScreenShotData(byte[] data) {
        SDKManager.getInstance().setScreenShotData(data);
    }

    public void logAction(String action, String extend) {
        SDKManager.getInstance().logAction(action, extend);
    }

}

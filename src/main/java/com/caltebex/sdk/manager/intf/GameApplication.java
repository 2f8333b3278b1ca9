package com.caltebex.sdk.manager.intf;

import android.app.Application;

import com.caltebex.sdk.manager.core.SDKManager;

/**
 * The app's Application: starts the SDK (config and channel) and lets the channel release it.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKManager.getInstance().onInit(this);
    }

    @Override
    public void onTerminate() {
        SDKManager.getInstance().onTerminate();
        super.onTerminate();
    }
}

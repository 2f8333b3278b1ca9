/*
 * Sends info and error lines to the Android log, all under the one SDKManager tag.
 */
package com.caltebex.sdk.manager.core;

import android.util.Log;

/**
 * SDK日志.
 */
public class SDKLogger {
    public static final String TAG = "SDKManager";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

/*
 * Stand-in for the Unity engine's player view (the engine itself is not to be had here): a plain
 * FrameLayout whose player calls do nothing, and UnitySendMessage logs what the game would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** Log tag of the messages sent to the game. */
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    /** Logs "object.method(message)" where the engine would hand it to the game's scripts. */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + "(" + message + ")");
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void quit() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}

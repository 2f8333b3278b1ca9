/*
 * Checks that GameActivity passes its lifecycle steps, new intents, activity results and other
 * system callbacks to the channel, which forwards most of them to YSDK, and that the splash image
 * lies over the Unity player until hideSplashView removes it.
 */
package com.caltebex.sdk.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.caltebex.sdk.manager.core.SDKLogger;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

public class GameScreenTest extends GameTestBase {

    @Test
    public void lifecycleAndResultsReachYsdkThroughTheChannel() {
        Intent wakeup = new Intent("wakeup");
        // Both the launch intent from setup and the later wakeup intent should reach YSDK's
        // handleIntent.
        controller.pause().stop().restart().start().resume().newIntent(wakeup);
        game.onActivityResult(10, Activity.RESULT_OK, null);
        game.onConfigurationChanged(new Configuration());
        game.onRequestPermissionsResult(3, new String[0], new int[0]);
        game.onBackPressed();
        controller.pause().stop().destroy();

        List<String> ysdk = logs(YSDKApi.TAG);
        assertTrue(ysdk.containsAll(Arrays.asList("onCreate GameActivity",
                "handleIntent " + new Intent(game, game.getClass()), "onResume", "onPause", "onStop",
                "onRestart", "handleIntent " + wakeup, "onActivityResult 10 -1", "onDestroy")));
        List<String> sdk = logs(SDKLogger.TAG);
        assertTrue(sdk.containsAll(Arrays.asList("channel call=>onStart", "channel call=>onConfigurationChanged",
                "channel call=>onRequestPermissionsResult", "channel call=>onBackPressed")));
        // Callbacks with no YSDK line are checked only as channel calls, and none of those calls
        // may have failed.
        assertTrue(sdk.stream().noneMatch(msg -> msg.startsWith("channel call fail")));
    }

    @Test
    public void splashLiesOverThePlayerUntilHidden() {
        assertNotNull(game.findViewById(R.id.wmcy_img_splash));
        assertFalse(game.isFinishing());

        game.hideSplashView();
        // Runs anything hideSplashView posted to the main looper before checking the view is gone.
        ShadowLooper.idleMainLooper();

        assertNull(game.findViewById(R.id.wmcy_img_splash));
    }
}

/*
 * Checks that starting the app loads the channel named by the manifest's SDK_CHANNEL_TAG
 * meta-data, tencent by default and routed to YSDK, and the built-in channel once the tag is set
 * to analog and onInit runs again.
 */
package com.caltebex.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends GameTestBase {

    @Test
    public void applicationLoadsTheManifestsChannel() {
        assertEquals("tencent", SDKManager.getInstance().getChannelTag());
        // Core's onCreate hands the activity to YSDK.
        assertTrue(logs(YSDKApi.TAG).contains("onCreate GameActivity"));
        assertFalse(logs(SDKLogger.TAG).contains("channel load fail"));

        // The Application's onTerminate reaches the channel through SDKManager and is logged as a
        // channel call.
        RuntimeEnvironment.getApplication().onTerminate();
        assertTrue(logs(SDKLogger.TAG).contains("channel call=>onTerminate"));
    }

    @Test
    public void analogTagLoadsTheBuiltInChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package's meta-data in place; onInit then reads the new tag.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SDK_CHANNEL_TAG", "analog");
        SDKManager.getInstance().onInit(app);
        // Clears the log so YSDK lines from the tencent start in setup do not count.
        ShadowLog.clear();

        Robolectric.buildActivity(GameActivity.class).setup().get().doLogout();

        // SDKChannel answers by itself; Core would have gone to YSDK.
        assertEquals(0, lastUnity("LogoutResult").getInt("code"));
        assertTrue(logs(YSDKApi.TAG).isEmpty());
        assertFalse(logs(SDKLogger.TAG).contains("channel load fail"));
    }
}

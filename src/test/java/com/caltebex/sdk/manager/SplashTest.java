/*
 * Drives SplashActivity through Robolectric along one launch path. A full setup runs the splash's
 * timed steps, shows its image, starts GameActivity and finishes. A second splash created while
 * the first still exists finishes without starting anything. Once the first is destroyed, a new
 * splash starts GameActivity again.
 */
package com.caltebex.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.widget.ImageView;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.intf.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashFadesInThenOpensTheGameAndASecondOneClosesAtOnceTillItIsGone() {
        long start = SystemClock.uptimeMillis();
        // Showing the activity runs its frames, and so the fade, to the end.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = first.get();

        // setup idles the main looper, which moves the uptime clock past the delayed tasks it
        // runs, so a gap of 3000 ms or more shows those tasks ran.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertNotNull(((ImageView) splash.findViewById(R.id.wmcy_img_splash)).getDrawable());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Only create() runs here, so finishing at once and starting nothing must both happen in
        // onCreate while the first splash is still alive.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());

        // Launched again while the process lives on, once the first splash is gone.
        first.destroy();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(GameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

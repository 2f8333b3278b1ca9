/*
 * Shows a full-screen splash image that fades in over three seconds, then opens the game activity
 * named in the app's metadata. onCreate builds the view from resources found by name, and
 * showAnimation starts the fade. The animation's end calls startGameActivity, which launches the
 * game and finishes the splash. A static field tracks the live instance so that a second launch
 * closes itself, and onDestroy releases it.
 */
package com.caltebex.sdk.manager.intf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltebex.sdk.manager.core.SDKConfig;
import com.caltebex.sdk.manager.core.SDKManager;

public class SplashActivity extends Activity {

    private ImageView image;
    /**
     * Kept so the fallback path can inflate the same layout again.
     */
    private int layoutId = 0;
    private static Activity activity = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A second instance finishes at once while another is registered in the static field, so
        // only one splash runs; onDestroy clears the field.
        if (SplashActivity.activity != null && !SplashActivity.activity.equals(this)) {
            finish();
            return;
        }
        SplashActivity.activity = this;

        layoutId = getResources().getIdentifier("wmcy_activity_splash", "layout", getPackageName());
        setContentView(layoutId);


        image = findViewById(
                getResources().getIdentifier("wmcy_img_splash", "id", getPackageName()));
        // When the id is not found, a fresh copy of the layout is inflated and shown; its root must
        // be a RelativeLayout whose first child is an ImageView, or the casts throw.
        if (image == null) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutId, null);
            image = (ImageView) relativeLayout.getChildAt(0);
            setContentView(relativeLayout);
        }
        image.setImageResource(getResources().getIdentifier("wmcy_img_splash", "drawable", getPackageName()));
        showAnimation();
    }


    private void showAnimation() {
        // Fades from fully transparent to opaque; with a repeat count of 0 it plays once over 3000
        // ms, so the reverse mode never applies.
        AlphaAnimation sAlpha = new AlphaAnimation(0, 1.0f);
        sAlpha.setRepeatMode(Animation.REVERSE);
        sAlpha.setRepeatCount(0);
        sAlpha.setDuration(3000);
        image.startAnimation(sAlpha);

        sAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The game activity is started only from here, once the fade has finished.
                startGameActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the registered instance clears the field, so a duplicate that finishes itself
        // leaves the live splash registered.
        if (this.equals(SplashActivity.activity)) {
            SplashActivity.activity = null;
        }
        super.onDestroy();
    }

    private void startGameActivity() {
        try {
            // The class name is read from metadata under SDKConfig.GAME_ACTIVITY, with
            // SDKConfig.GAME_ACTIVITY_NAME passed as the default; a name that does not resolve
            // throws, and the exception is only printed.
            Class<?> gameActivityClass = Class.forName(SDKManager.getInstance().getMetaData(SDKConfig.GAME_ACTIVITY, SDKConfig.GAME_ACTIVITY_NAME));
            Intent intent = new Intent(this, gameActivityClass);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the launch succeeded, so the splash closes once the fade ends.
            finish();
        }
    }

}

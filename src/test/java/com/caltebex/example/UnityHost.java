package com.caltebex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.caltebex.sdk.manager.intf.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part, launching the manifest's launcher activity as Android would,
 * then plays the Unity side: each line of -Dunity.calls=FILE, "method" or "method argument ...", calls
 * that public GameActivity method and prints what it returns. The log goes to standard output, so
 * every UnitySendMessage shows; a "DoScreenShot" request is answered with a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        GameActivity game = (GameActivity) start(shadowOf(splash).getNextStartedActivity());
        answerScreenShots(game);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("unity.calls")))) {
            String name = line.trim().split(" ", 2)[0];
            if (name.isEmpty()) {
                continue;
            }
            Object result = call(game, name, line.trim());
            ShadowLooper.idleMainLooper();
            System.out.println(name + " returned " + result);
        }
    }

    /** Calls the method with as many String arguments as the line has words after its name; the last takes the rest. */
    private static Object call(GameActivity game, String name, String line) throws Exception {
        for (Method method : GameActivity.class.getMethods()) {
            String[] words = line.split(" ", method.getParameterCount() + 1);
            if (method.getName().equals(name) && words.length == method.getParameterCount() + 1
                    && Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
                return method.invoke(game, (Object[]) Arrays.copyOfRange(words, 1, words.length));
            }
        }
        throw new NoSuchMethodException(line);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Unity's thread: each "DoScreenShot" request gets a picture through setScreenShotData. */
    private static void answerScreenShots(final GameActivity game) {
        Bitmap screen = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] data = png.toByteArray();
        Thread unity = new Thread(() -> {
            int answered = 0;
            while (true) {
                long asked = ShadowLog.getLogsForTag(UnityPlayer.TAG).stream()
                        .filter(log -> log.msg.startsWith("SDKManager.DoScreenShot(")).count();
                if (asked > answered) {
                    answered++;
                    game.setScreenShotData(data);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        unity.setDaemon(true);
        unity.start();
    }
}

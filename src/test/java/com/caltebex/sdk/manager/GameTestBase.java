package com.caltebex.sdk.manager;

import static org.junit.Assert.assertFalse;

import com.caltebex.channel.tencent.Core;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The app as its manifest joins it (Application, tencent channel), with GameActivity created; reads
 * what Unity and YSDK were told from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    @Before
    public void startGame() {
        // YSDK's record and the channel's open notice live in statics, which outlive a test.
        YSDKApi.logout();
        Core.mAntiAddictExecuteState = false;
        ShadowLog.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /** The JSON of each message Unity received for method, oldest first. */
    protected static List<JSONObject> unity(String method) throws JSONException {
        String head = "SDKManager." + method + "(";
        List<JSONObject> result = new ArrayList<>();
        for (String msg : logs(UnityPlayer.TAG)) {
            if (msg.startsWith(head)) {
                result.add(new JSONObject(msg.substring(head.length(), msg.length() - 1)));
            }
        }
        return result;
    }

    protected static JSONObject lastUnity(String method) throws JSONException {
        List<JSONObject> sent = unity(method);
        assertFalse(method + " was not sent", sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}

/*
 * Holds a logout outcome code and message and serializes them by reflection into JSON keyed by
 * field name, for the answer sent back to the game.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Logout outcome: 0 success, 1 failure.
 */
public class LogoutResult {
    private int code;
    private String message;

    public LogoutResult(int iCode, String sMessage) {
        code = iCode;
        message = sMessage;
    }

    public JSONObject toJSONObject() { return JsonUtil.ObjToJo(this); }

    public String toJOString() {
        return toJSONObject().toString();
    }
}

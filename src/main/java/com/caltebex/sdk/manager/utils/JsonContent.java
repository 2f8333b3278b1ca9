/*
 * Wraps a one-entry JSON object as text: the Builder puts a single key and value, and create()
 * stores its serialized string in an immutable JsonContent.
 */
package com.caltebex.sdk.manager.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 键值对JSON文本.
 */
public class JsonContent {
    private final String content;

    private JsonContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public static class Builder {
        private final JSONObject jo = new JSONObject();

        public Builder(String key, Object value) {
            try {
                // A rejected put, such as a NaN double, is printed and leaves the object empty, so
                // create() then yields {}.
                jo.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public JsonContent create() {
            return new JsonContent(jo.toString());
        }
    }
}

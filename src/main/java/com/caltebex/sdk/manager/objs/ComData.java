package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Report data from the game: its kind (a {@link com.caltebex.sdk.manager.cons.DataType} tag) and the data itself.
 */
public class ComData {
    private int dataType;
    private JSONObject data;

    public static ComData valueOf(String sJson) { Object obj = JsonUtil.JsToObj(ComData.class, sJson); return (obj == null) ? new ComData() : (ComData) obj; }

    public int getDataType() {
        return dataType;
    }

    public JSONObject getData() {
        return data;
    }
}

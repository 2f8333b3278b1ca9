/*
 * Builds the pay answer for the game: the constructor sets code and message, the setters add the
 * order number and extra info, and toJSONObject serializes the fields by name.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Pay outcome: 0 success, 1 failure, 2 cancel; a success carries the order number.
 */
public class PayResult {
    private int code;
    private String message;
    private String orderNo;
    private JSONObject extraInfo;

    public PayResult(int iCode, String sMessage) {
        code = iCode;
        message = sMessage;
    }

    /**
     * Fields still null, such as orderNo on a failure, are left out of the JSON.
     */
    public JSONObject toJSONObject() { return JsonUtil.ObjToJo(this); }

    public String toJOString() {
        return toJSONObject().toString();
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}

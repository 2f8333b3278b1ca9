package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Init outcome: 0 success, 1 failure.
 */
public class InitResult {
    private int code;
    private String message;

    public InitResult(int iCode, String sMessage) {
        code = iCode;
        message = sMessage;
    }

    public static InitResult getSuccess() { return new InitResult(0, "初始化成功"); }

    public static InitResult getFailure() { return new InitResult(1, "初始化失败"); }

    /**
     * As LoginResult.getFailure: the code is 1 and the given code is folded into the message.
     */
    public static InitResult getFailure(int code, String msg) {return new InitResult(1, "初始化失败，错误信息：" + msg + "(" + code + ")");}

    public JSONObject toJSONObject() { return JsonUtil.ObjToJo(this); }

    public String toJOString() {
        return toJSONObject().toString();
    }
}

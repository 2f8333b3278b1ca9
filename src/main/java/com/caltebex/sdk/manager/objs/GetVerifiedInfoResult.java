/*
 * Carries the outcome of a verified-info query as a code, a message and an age, plus optional
 * extra JSON. It serialises itself through JsonUtil so it can be passed on as a string. The static
 * factories fix the codes: 0 for success with an age, 1 from getFailtureAndResume, 2 from
 * getFailtureAndStop, and 9 with an empty message from getNoVerifiedInfoResult.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class GetVerifiedInfoResult {
    private int code;                  // 成功:0 ; 失败：1、2
    private String message="";               // 错误原因
    /**
     * Has no setter; only the three-argument constructor sets it, so it stays null for every
     * factory except getSuccess.
     */
    private String age;
    private JSONObject extraInfo;
    @Deprecated
    private String token;
    @Deprecated
    private String userId;

    /**
     * message is replaced by the argument, so a null argument overrides the empty-string default.
     */
    public GetVerifiedInfoResult(int iCode, String sMessage) {
        code = iCode;
        message = sMessage;
    }
    public GetVerifiedInfoResult(int iCode, String sMessage,String age) {
        code = iCode;
        message = sMessage;
        this.age=age;
    }

    public static GetVerifiedInfoResult getSuccess(String age) { return new GetVerifiedInfoResult(0, "登录成功",age); }

    public static GetVerifiedInfoResult getFailtureAndResume() { return new GetVerifiedInfoResult(1, "登录失败"); }

    public static GetVerifiedInfoResult getFailtureAndStop() { return new GetVerifiedInfoResult(2, "登录失败"); }

    public static GetVerifiedInfoResult getNoVerifiedInfoResult() { return new GetVerifiedInfoResult(9, ""); }

    public JSONObject toJSONObject() { return JsonUtil.ObjToJo(this); }

    public String toJOString() {
        // Builds a new JSONObject on each call through toJSONObject.
        return toJSONObject().toString();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCode() {
        return code;
    }

    public String getAge() {
        return age;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }
}

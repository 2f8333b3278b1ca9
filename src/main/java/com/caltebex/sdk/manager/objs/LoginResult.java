/*
 * Holds a login outcome (code, message, token, user id and extra JSON) and converts it to and from
 * JSON through JsonUtil. The constructors chain from two arguments to one to none. Every instance
 * therefore starts with code 9 and an empty message before the given values overwrite them. Token,
 * user id and extra info stay null until set. The factories choose the codes: 0 for success, 1 for
 * failure, 2 for cancel and 1254 from getFailureAndStopLogin.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

public class LoginResult {
    private String token;
    private String userId;
    private int code;
    private String message;
    private JSONObject extraInfo;

    public LoginResult() {
        code = 9;
        message = "";
    }

    public LoginResult(int iCode) {
        this();
        code = iCode;
    }

    public LoginResult(int iCode, String sMessage) {
        this(iCode);
        message = sMessage;
    }

    public static LoginResult getSuccess() { return new LoginResult(0, "登录成功"); }

    public static LoginResult getFailure() { return new LoginResult(1, "登录失败"); }

    /**
     * The result code is always 1; the given code only appears in the message, so code 404 with
     * msg "timeout" ends the message with "timeout(404)".
     */
    public static LoginResult getFailure(int code, String msg) {return new LoginResult(1, "登录失败，错误信息：" + msg + "(" + code + ")");}

    public static LoginResult getFailureAndStopLogin(int code, String msg) {return new LoginResult(1254, "登录失败，错误信息：" + msg + "(" + code + ")");}

    public static LoginResult getCancel() { return new LoginResult(2, "登录取消"); }


    /**
     * Never returns null: when JsonUtil yields null, a default result with code 9 and an empty
     * message is returned instead.
     */
    public static LoginResult valueOf(String sJson) { Object obj = JsonUtil.JsToObj(LoginResult.class, sJson); return (obj == null) ? new LoginResult() : (LoginResult) obj; }

    public JSONObject toJSONObject() { return JsonUtil.ObjToJo(this); }

    public String toJOString() {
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

package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

/**
 * Login request from the game; loginType picks how the channel logs in (0 when not given).
 */
public class LoginParam {
    private int loginType;

    public static LoginParam valueOf(String sJson) { Object obj = JsonUtil.JsToObj(LoginParam.class, sJson); return (obj == null) ? new LoginParam() : (LoginParam) obj; }

    public int getLoginType() {
        return loginType;
    }
}

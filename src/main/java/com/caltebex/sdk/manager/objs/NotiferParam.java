package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

/**
 * Local notification request: shown after delayed seconds under id; a negative delay sends nothing.
 */
public class NotiferParam {
    private int id;
    private String title;
    private String content;
    private int delayed;

    public static NotiferParam valueOf(String sJson) { Object obj = JsonUtil.JsToObj(NotiferParam.class, sJson); return (obj == null) ? new NotiferParam() : (NotiferParam) obj; }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getDelayed() {
        return delayed;
    }
}

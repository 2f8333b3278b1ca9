/*
 * Carries a pay request parsed from the game's JSON, where any field the JSON lacks or gives the
 * wrong type keeps its default.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Pay request from the game; SDKManager adds the serial number and the channel pay id.
 */
public class PayParam {
    private String goodsId;
    private String orderNo;
    private String serialNo;
    private String payId;
    private JSONObject extraInfo;

    /**
     * Text that is not a JSON object gives an empty request, so every getter then returns null
     * rather than the parse failing.
     */
    public static PayParam valueOf(String sJson) { Object obj = JsonUtil.JsToObj(PayParam.class, sJson); return (obj == null) ? new PayParam() : (PayParam) obj; }

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }
}

/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here.
 */
package com.tencent.ysdk.module.pay;

/** A pay answer: ret 0 with payState 0 is paid, 1 cancelled; a non-zero ret carries a flag (4001 cancel). */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public String msg = "";
    /** The ysdkExt given to buyGoods, handed back. */
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", msg=" + msg + "}";
    }
}

/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here.
 */
package com.tencent.ysdk.module.AntiAddiction.model;

/** An anti-addiction notice: ret 0 is an instruction; type 1, 2 a dialog, 3 a web page; modal 1 forces logout. */
public class AntiAddictRet {
    public int ret;
    public int type;
    public int modal;
    public String ruleFamily = "";
    public String title = "";
    public String content = "";
    public String url = "";
}

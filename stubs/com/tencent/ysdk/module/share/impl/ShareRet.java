/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here.
 */
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public int retCode;
    public String retMsg = "";
}

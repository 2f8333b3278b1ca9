/*
 * Empty subclass whose behaviour comes wholly from YSDKWXEntryActivity.
 */
package com.tencent.tmgp.jjnmow.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {
}

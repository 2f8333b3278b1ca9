/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here.
 */
package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;

/** Shares the game's screen picture: onSuccess with a picture, onError without one. */
public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    private ShareCallBack callBack;
    private IScreenImageCapturer capturer;

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    public void setScreenCapturer(IScreenImageCapturer capturer) {
        this.capturer = capturer;
    }

    public void share(String desc) {
        Bitmap picture = (capturer == null) ? null : capturer.caputureImage();
        ShareRet ret = new ShareRet();
        if (picture == null) {
            ret.retCode = 1;
            ret.retMsg = "share failed: no picture";
        } else {
            ret.retMsg = "shared " + picture.getWidth() + "x" + picture.getHeight() + " picture: " + desc;
        }
        Log.i(YSDKApi.TAG, ret.retMsg);
        if (callBack != null) {
            if (ret.retCode == 0) {
                callBack.onSuccess(ret);
            } else {
                callBack.onError(ret);
            }
        }
    }
}

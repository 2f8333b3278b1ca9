/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here.
 */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/** The game's screen picture for a share. */
public interface IScreenImageCapturer {
    Bitmap caputureImage();
}

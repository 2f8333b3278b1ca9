/*
 * Stand-in for the YSDK sign-in, pay and share service, which is not to be had here.
 */
package com.tencent.ysdk.framework.common;

/** Login platforms; val() is what a login record stores. */
public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(3);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    /** The platform stored as value, None for any other value. */
    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return None;
    }
}

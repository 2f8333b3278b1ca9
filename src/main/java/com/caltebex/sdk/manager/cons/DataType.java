/*
 * Two integer codes, 0 and 1, that tag data as role info or system info.
 */
package com.caltebex.sdk.manager.cons;

public class DataType {
    public static final int ROLE_INFO = 0;
    public static final int SYS_INFO = 1;

}

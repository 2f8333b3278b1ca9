/*
 * Describes one permission request: its request code, the permissions it asks for, and callbacks
 * for success or failure.
 */
package com.caltebex.sdk.manager.support;

public interface PermissionInterface {

    int getPermissionsRequestCode(); //请求码

    String[] getPermissions();//需要申请的权限

    void requestPermissionsSuccess();//请求成功

    void requestPermissionsFail();//请求失败
}

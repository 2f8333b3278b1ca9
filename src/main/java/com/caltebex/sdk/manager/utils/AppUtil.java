/*
 * Thin helpers over a Context's ActivityManager, PackageManager and Resources that answer
 * questions about the running app. A package lookup that fails prints its stack trace and returns
 * an empty Bundle or null, so callers never see NameNotFoundException.
 */
package com.caltebex.sdk.manager.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Process;

/**
 * App信息工具.
 */
public class AppUtil {

    /** 当前进程是否为App主进程(进程名与包名相同). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        // Finds this process by pid among the running ones; a pid not in the list counts as not
        // main.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // A secondary process is named like <package>:remote, so the names differ and the
                // result is false.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    /** 获取Application的meta-data，没有时为空Bundle. */
    public static Bundle getMetaData(Context context) {
        try {
            // metaData is null when the manifest declares no meta-data, hence the empty-Bundle
            // fallback, which lets callers read any key with a default.
            Bundle metaData = getPackageManager(context).getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return (metaData == null) ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new Bundle();
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for basic info such as version name and code; callers must handle
            // the null returned on failure.
            return getPackageManager(context).getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /** 按名称获取drawable资源Id，没有时为0. */
    public static int getDrawableId(Context context, String name) {
        // Only this app's package is searched, so a framework drawable name gives 0.
        return getResources(context).getIdentifier(name, "drawable", context.getPackageName());
    }
}

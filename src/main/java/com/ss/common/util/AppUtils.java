/*
 * Static helpers: the app's version code from the package manager, and a null-or-empty string
 * check.
 */
package com.ss.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.common.CommonApp;

public class AppUtils {

    /**
     * Returns -1 instead of throwing when the package manager reports the app's own package as not
     * found.
     */
    public static Integer getVersionCode() {
        Integer versionCode;
        try {
            Context context = CommonApp.getInstance();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = -1;
        }
        return versionCode;
    }

    public static boolean isNullOrEmpty(String key) {
        return key == null || key.isEmpty();
    }
}

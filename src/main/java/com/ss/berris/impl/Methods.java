package com.ss.berris.impl;

import android.content.pm.PackageManager;

import com.ss.common.CommonApp;
import com.ss.common.util.AppUtils;

public final class Methods {

    /**
     * The version code a theme package needs at least: the host's own.
     */
    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    /**
     * The installed package's version code. A package that is not installed has nothing to update, so it
     * gets the highest value and Home's install check takes over.
     */
    public static int getVersionCode(String pkg) {
        try {
            return CommonApp.getInstance().getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }
}

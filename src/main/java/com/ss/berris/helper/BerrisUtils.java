/*
 * Asks the PackageManager for the package's info with no flags. A NameNotFoundException means the
 * package is not installed, and any returned info means it is.
 */
package com.ss.berris.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public final class BerrisUtils {

    /**
     * True when the package is installed.
     */
    public static boolean checkPackage(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

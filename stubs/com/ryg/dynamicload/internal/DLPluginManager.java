// Stand-in for the dynamic-load-apk plug-in framework (com.ryg.dynamicload): its plug-in manager. APKs can't be
// loaded on the JVM, so loading only records the plug-in path; plug-in classes come from the class path.
package com.ryg.dynamicload.internal;

import android.content.Context;

/**
 * Process-wide manager of the loaded plug-in.
 */
public class DLPluginManager {

    private static DLPluginManager instance;

    private String apkPath;

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    /**
     * Records the plug-in at apkPath as the loaded one.
     */
    public void loadApk(String apkPath) {
        this.apkPath = apkPath;
    }
}

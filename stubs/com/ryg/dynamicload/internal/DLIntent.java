// Stand-in for the dynamic-load-apk plug-in framework (com.ryg.dynamicload): an intent naming a plug-in activity.
package com.ryg.dynamicload.internal;

import android.content.Intent;

/**
 * An intent naming a plug-in by its package and activity class.
 */
public class DLIntent extends Intent {

    private final String pluginPackage;
    private final String pluginClass;

    public DLIntent(String pluginPackage, String pluginClass) {
        this.pluginPackage = pluginPackage;
        this.pluginClass = pluginClass;
    }

    public String getPluginPackage() {
        return pluginPackage;
    }

    public String getPluginClass() {
        return pluginClass;
    }
}

// Stand-in for the dynamic-load-apk plug-in framework (com.ryg.dynamicload): the proxy side that creates a plug-in
// activity inside a host activity. The plug-in class is taken from the class path instead of a loaded APK, and
// runs on the host's own assets, class loader, resources and theme.
package com.ryg.dynamicload.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.ryg.dynamicload.DLPlugin;

/**
 * Creates the plug-in named by the intent's "extra.package"/"extra.class" and attaches it to the proxy activity.
 */
public class DLProxyImpl {

    /**
     * The host activity that runs a plug-in.
     */
    public interface DLProxy {

        void attach(DLPlugin remoteActivity, DLPluginManager pluginManager);

        String getTargetPackageName();

        void onTargetCreated();
    }

    private final Activity activity;
    private final AssetManager assets;
    private final ClassLoader classLoader;
    private final Resources resources;
    private final Resources.Theme theme;

    /**
     * Takes the activity's own assets, class loader, resources and theme now, before the activity routes
     * those calls to this proxy, so they are never asked of the activity again.
     */
    public DLProxyImpl(Activity activity) {
        this.activity = activity;
        this.assets = activity.getAssets();
        this.classLoader = activity.getClassLoader();
        this.resources = activity.getResources();
        this.theme = activity.getTheme();
    }

    /**
     * Creates, attaches and starts the plug-in; false when it can't be created. What the plug-in's
     * or the host's own code throws while attaching and starting is not caught.
     */
    public boolean onCreate(Intent intent) {
        String pluginPackage = intent.getStringExtra("extra.package");
        String pluginClass = intent.getStringExtra("extra.class");
        if (pluginPackage == null || pluginClass == null) {
            return false;
        }
        Object instance;
        try {
            instance = Class.forName(pluginClass, true, classLoader).newInstance();
        } catch (Exception | LinkageError e) {
            return false;
        }
        if (!(instance instanceof DLPlugin)) {
            return false;
        }
        DLPlugin plugin = (DLPlugin) instance;
        DLPluginManager manager = DLPluginManager.getInstance(activity);
        DLProxy proxy = (DLProxy) activity;
        proxy.attach(plugin, manager);
        plugin.attach(activity, manager);
        plugin.onCreate(intent.getExtras());
        proxy.onTargetCreated();
        return true;
    }

    public AssetManager getAssets() {
        return assets;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    public Resources.Theme getTheme() {
        return theme;
    }
}

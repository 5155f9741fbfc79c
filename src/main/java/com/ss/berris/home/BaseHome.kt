/*
 * Hosts a downloaded theme APK as a plugin inside this activity. On create it reads the chosen
 * plugin package and class from LauncherPref and looks up the theme, first locally and then
 * remotely. A theme that is not free goes through a purchase check before DLPluginManager and
 * DLProxyImpl load the APK. Once impl exists, getAssets, getClassLoader, getResources and getTheme
 * answer from the plugin, while getNativeResources keeps the host's own. Lifecycle, key, menu and
 * result callbacks are forwarded to mRemoteActivity, and a package receiver restarts the activity
 * when the plugin package is re-added.
 */
package com.ss.berris.home

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.activeandroid.query.Select
import com.ryg.dynamicload.DLPlugin
import com.ryg.dynamicload.internal.DLIntent
import com.ryg.dynamicload.internal.DLPluginManager
import com.ryg.dynamicload.internal.DLProxyImpl
import com.ss.a2is.R
import com.ss.berris.IDialog
import com.ss.berris.analystics.Analystics
import com.ss.berris.helper.BerrisUtils
import com.ss.berris.helper.HomeInitHelper
import com.ss.berris.impl.Methods
import com.ss.berris.store.StoreFragment
import com.ss.berris.store.StorePreferences
import com.ss.berris.themes.Theme
import com.ss.berris.themes.ThemeHelper
import com.ss.berris.updates.UpdateChecker
import com.ss.common.Logger
import com.ss.common.WrapImageLoader
import com.ss.common.ui.ThemeHelper2
import dimension.DimensionHelper
import billing.BillingManager
import billing.PurchaseFlow

import indi.shinado.piping.bill.PurchaseItem
import indi.shinado.piping.bill.PurchaseItemCallback
import indi.shinado.piping.config.InternalConfigs
import indi.shinado.piping.saas.IFoundCallback
import indi.shinado.piping.saas.ISObject
import indi.shinado.piping.saas.SaasFactory

import java.util.Date

abstract class BaseHome : FragmentActivity(), DLProxyImpl.DLProxy, IDialog {

    /**
     * Set by attach when the plugin proxy binds and null until then, so every forwarded callback
     * checks it first.
     */
    var mRemoteActivity: DLPlugin? = null
    /**
     * Null until loadTheme and again after onThemeLoadFailed; while it is null, the resource,
     * asset, theme and class-loader overrides fall back to the host's.
     */
    private var impl: DLProxyImpl? = null
    /**
     * Checked in onActivityResult, where a RESULT_OK for this code calls
     * DevicePolicyManager.lockNow.
     */
    val REQUEST_CODE_LOCK = 1023
    val TAG = "BerrisHOME"
    /**
     * Only created in onThemeAvailable, on first use while the "com.ss.aris" package is installed;
     * onActivityResult forwards results to it when it is set.
     */
    var dimensionHelper : DimensionHelper? = null
    /**
     * Assigned in onCreate before any theme check runs, which checkPurchase, displayPurchaseDialog
     * and onDestroy rely on.
     */
    lateinit var billingManager : BillingManager
    /**
     * Read from LauncherPref in doCreate; the receiver compares installed packages against it and
     * getTargetPackageName returns it.
     */
    var pluginPkg: String? = null
    private val updateChecker = UpdateChecker()
    var progressDialog: AlertDialog? = null
    /**
     * Assigned in doCreate, which runs only inside HomeInitHelper's callback; onDestroy writes
     * isLauncherAlive on it.
     */
    lateinit var preference: LauncherPref
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // dataString has the form "package:<name>", so stripping the scheme leaves the bare
            // package name to compare with pluginPkg.
            val s = intent.dataString.replace("package:", "")
            Logger.d(TAG, "$s installed")
            // ACTION_PACKAGE_REMOVED is registered too, but only an ADDED broadcast for the
            // current plugin restarts; reinstalling the theme relaunches with the same intent so
            // the new APK is loaded.
            if (intent.action == Intent.ACTION_PACKAGE_ADDED && s == pluginPkg) {
                Logger.d(TAG, "theme $s updated")
                startActivity(getIntent())
                finish()
            }
        }
    }

    /**
     * Set in onCreate; onThemeAvailable reads a first-time flag from it.
     */
    lateinit var configurations: InternalConfigs

    /**
     * Checks the local ActiveAndroid Theme row first and falls back to a remote "Theme" query by
     * package. Each path ends in onThemeAvailable, checkPurchase or onThemeLoadFailed, and the
     * loading dialog shown here is dismissed by onThemeAvailable or onFailed.
     */
    private fun checkAvailability(dlIntent: DLIntent) {
        displayLoadingDialog()

        val theme = Select().from(Theme::class.java).where("packageName = ?", dlIntent.pluginPackage).executeSingle<Theme>()
        if (theme == null) {
            SaasFactory.getQuery(this, "Theme").equalTo("cPackageName", dlIntent.pluginPackage).find(object : IFoundCallback {
                override fun found(list: List<ISObject>?) {
                    if (list != null && list.isNotEmpty()) {
                        val theme = Theme(list[0])
                        if (!theme.isFree) {
                            checkPurchase(theme)
                        } else
                            onThemeAvailable(theme)
                    } else {
                        // With no remote record, a bare Theme carrying only package and class is
                        // passed straight to onThemeAvailable, with no purchase check.
                        val theme = Theme()
                        theme.packageName = dlIntent.pluginPackage
                        theme.className = dlIntent.pluginClass
                        this@BaseHome.onThemeAvailable(theme)
                    }
                }

                override fun onFailed() {
                    dismissLoadingDialog()
                    onThemeLoadFailed()
                }
            })
        } else {
            Logger.d(TAG, "theme available")
            if (!theme.isFree)
                checkPurchase(theme)
            else
                onThemeAvailable(theme)
        }
    }

    /**
     * Queries owned purchases; ThemePriceCallback, passed in the same call, fills in the theme's
     * price from the SKU details.
     */
    private fun checkPurchase(theme: Theme) {
        Logger.d(TAG, "theme not free")

        //theme not free
        //try purchase
        billingManager.queryPurchases(this, listOf(theme), { purchases ->
            if (purchases != null && purchases.isNotEmpty()) {
                for (purchaseItem in purchases) {
                    // Either the theme's own sku or any premium item unlocks it, and
                    // return@queryPurchases skips the purchase dialog.
                    if (purchaseItem.skuId == theme.sku || purchaseItem.isPremium) {
                        theme.purchased()
                        onThemeAvailable(theme)
                        return@queryPurchases
                    }
                }
            }
            // Reached for a null, empty or non-matching purchase list.
            displayPurchaseDialog(theme)
        }, ThemePriceCallback(theme))
    }

    /**
     * The field is nulled after dismissing, so a second call does nothing.
     */
    private fun dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * Overwrites progressDialog, so any dialog it held before is no longer referenced here.
     */
    private fun displayLoadingDialog(titleRes: Int = R.string.applying) {
        progressDialog = AlertDialog.Builder(BerrisContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog)).setTitle(titleRes).setView(R.layout.dialog_loading).show()
    }

    private fun displayPurchaseDialog(theme: Theme) {
        Logger.d(TAG, "displayPurchaseDialog")

        // Each flow gets a fresh request code from PurchaseFlow.nextRequestCode.
        val flow = PurchaseFlow(this, billingManager, theme, PurchaseFlow.nextRequestCode())
        flow.start(object:PurchaseItemCallback{
            override fun onPurchasesUpdated(item: PurchaseItem?) {
                theme.purchased()
                //purchase succeed, load
                onThemeAvailable(theme)
            }

            // A cancelled purchase neither loads the theme nor finishes the activity.
            override fun onPurchaseCancelled(item: PurchaseItem) {

            }
        })
    }

    /**
     * The stored launcher intent leads to one of three outcomes: an empty package shows a dialog
     * and then the store; an older plugin version shows the update dialog; otherwise the class and
     * installed package are validated before checkAvailability.
     */
    private fun doCreate() {
        //create by intent
        preference = LauncherPref(this)
        val launcherIntent = preference.launcherIntent
        pluginPkg = launcherIntent.pluginPackage
        // pluginPkg!! throws if launcherIntent.pluginPackage is null.
        if (pluginPkg!!.isEmpty()) {
            AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog))
                    .setTitle(R.string.str_oops)
                    .setMessage(R.string.theme_not_selected)
                    .setPositiveButton(R.string.ok, null).show().setOnDismissListener { dialog ->
                StoreFragment.start(this, null)

                finish()
            }
        } else if (Methods.getVersionCode(pluginPkg) < Methods.getVersionCode()) {
            // Taken when the plugin's version code is below Methods.getVersionCode(); for example,
            // 5 < 7 shows the dialog and the theme is never loaded.
            showUpdateThemeDialog()
        } else {
            // The empty-package test repeats the earlier branch; the remaining tests send the user
            // to the store when the class name is empty or BerrisUtils.checkPackage rejects the
            // package.
            if (pluginPkg != null && pluginPkg!!.isEmpty() || launcherIntent.pluginClass.isEmpty() || !BerrisUtils.checkPackage(this, pluginPkg)) {
                Logger.d(TAG, "pluginPkg or class is null")

                //theme null
                StoreFragment.start(this, null)
                finish()
            } else {
                checkAvailability(launcherIntent)
            }
        }
    }

    /**
     * Wraps this activity but returns getNativeResources, so code given this context sees the
     * host's resources even after impl switches getResources to the plugin's.
     */
    private fun getNativeContext(): Context {
        return object : ContextWrapper(this) {
            override fun getResources(): Resources {
                return getNativeResources()
            }
        }
    }

    /**
     * The extras go on the activity's own intent, which impl.onCreate receives; the APK is loaded
     * into DLPluginManager before the proxy is created.
     */
    private fun loadTheme(theme: Theme) {
        val className = theme.className

        intent.putExtra("extra.package", pluginPkg)
        intent.putExtra("extra.class", className)

        val pluginManager = DLPluginManager.getInstance(this)
        pluginManager.loadApk(ThemeHelper.getAppPath(pluginPkg!!, this))
        ThemeHelper2.prepare(this)

        impl = DLProxyImpl(this)
        // Set before the outcome of onCreate is known; onDestroy clears it.
        preference.isLauncherAlive = true
        // A false return means the plugin could not start, and onThemeLoadFailed then nulls impl
        // so resources fall back to the host's.
        if (!impl!!.onCreate(intent)) {
            onThemeLoadFailed()
        } else {
            onThemeLoadSucceed()
        }
    }

    private fun onThemeAvailable(theme: Theme) {
        Logger.d(TAG, "onThemeAvailable")
        dismissLoadingDialog()
        // Only on first use (flag "display4ArisUser") with com.ss.aris installed does
        // DimensionHelper run first, and loadTheme then waits for its afterDimension callback.
        if (BerrisUtils.checkPackage(this, "com.ss.aris")) {
            if (configurations.isFirstTimeUsing("display4ArisUser")) {
                dimensionHelper = DimensionHelper(this, billingManager)
                dimensionHelper!!.afterDimension({ loadTheme(theme) })
                return
            }
        }

        loadTheme(theme)
    }

    private fun onThemeLoadFailed() {
        // impl is cleared before the dialog below is built, so getResources, getAssets, getTheme
        // and getClassLoader return the host's again.
        impl = null

        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog))
                .setTitle(R.string.str_oops)
                .setMessage(R.string.msg_load_theme_failed)
                .setPositiveButton(R.string.ok, null).show().setOnDismissListener { dialog ->
            StoreFragment.start(this@BaseHome, null)

            finish()
        }
    }

    /**
     * Runs only after a successful impl.onCreate; the update checker gets the native context, so
     * it resolves host resources.
     */
    private fun onThemeLoadSucceed() {
        preloadThemes()
        updateChecker.check(getNativeContext())
    }

    /**
     * Fetches themes updated since the stored time, newest first; each preview image that loads
     * sets the has-new-theme flag, and failures are ignored.
     */
    private fun preloadThemes() {
        val preferences = StorePreferences(this)
        if (preferences.shouldPreloadThemes()) {
            val date = Date(preferences.lastUpdateTime())
            SaasFactory.getQuery(this, "Theme").greaterThan("updatedAt", date).orderByDescending("updatedAt")
                    .find(object : IFoundCallback {
                override fun found(list: List<ISObject>?) {
                    if (list != null) {
                        for (i in list.indices) {
                            val item = list[i]
                            // the list is sorted newest first, so the first item holds the latest update time
                            if (i == 0)
                                // For example, items updated at T3, T2 and T1 store T3, so the
                                // next query asks only for newer ones.
                                preferences.setLastUpdateTime(item.getDate("updatedAt").time)

                            val theme = Theme(item)
                            WrapImageLoader.getInstance().loadImage(theme.previewUrl,
                                    object : WrapImageLoader.OnImageLoadCallback {
                                        override fun onImageLoaded(bm: Bitmap) {
                                            preferences.setHasNewTheme(true)
                                        }

                                        override fun onFailed() {

                                        }
                                    })
                        }
                    }
                }

                override fun onFailed() {

                }
            })
        }
    }

    /**
     * The "package" data scheme is needed for package broadcasts, whose data is a package URI, to
     * match this filter.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        registerReceiver(mReceiver, filter)
    }

    private fun showUpdateThemeDialog() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog))
                .setTitle(R.string.theme_updated)
                .setMessage(R.string.msg_theme_updated)
                .setPositiveButton(R.string.ok, null).show().setOnDismissListener { dialog ->
            StoreFragment.start(this@BaseHome, null)
            this@BaseHome.finish()
        }
    }

    /**
     * Only the plugin activity is kept; pluginManager is not stored.
     */
    override fun attach(remoteActivity: DLPlugin, pluginManager: DLPluginManager) {
        mRemoteActivity = remoteActivity
    }

    /**
     * This and the next three overrides switch to the plugin's values as soon as impl is set.
     */
    override fun getAssets(): AssetManager {
        return impl?.assets ?: super.getAssets()
    }

    override fun getClassLoader(): ClassLoader {
        return impl?.classLoader ?: super.getClassLoader()
    }

    /**
     * Bypasses the override, so host strings such as R.string.dismiss resolve against the host's
     * resources.
     */
    fun getNativeResources(): Resources {
        return super.getResources()
    }

    override fun getResources(): Resources {
        return impl?.resources ?: super.getResources()
    }

    override fun getTargetPackageName(): String? {
        return pluginPkg
    }

    override fun getTheme(): Resources.Theme? {
        return impl?.theme ?: super.getTheme()
    }

    /**
     * Results go to the plugin, then DimensionHelper, then the superclass, and only then is the
     * lock code checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onActivityResult(requestCode, resultCode, data)
        }
        if (dimensionHelper != null)
            dimensionHelper?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_LOCK && resultCode == Activity.RESULT_OK) {
            val mDPM = getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            mDPM.lockNow()
        }

    }

    override fun onBackPressed() {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onBackPressed()
        }
        super.onBackPressed()
    }

    /**
     * billingManager and configurations are set before HomeInitHelper runs, and doCreate and
     * registerReceiver wait for its Runnable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UpdateHelper(this).doUpdateAtHome()

        billingManager = BillingManager(this)
        configurations = InternalConfigs(this)
        Logger.d(TAG, "onCreate. savedInstanceState == null? " + (savedInstanceState == null))
        Logger.d(TAG, "onCreate. action == " + intent?.action)

        HomeInitHelper().init(this, Runnable {
            doCreate()
            registerReceiver()
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onCreateOptionsMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The plugin is destroyed before the host; then billing and the update checker are released,
     * isLauncherAlive is cleared and the package receiver is unregistered.
     */
    override fun onDestroy() {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onDestroy()
        }
        super.onDestroy()
        billingManager.release()
        updateChecker.onDestroy()
        preference.isLauncherAlive = false
        unregisterReceiver(mReceiver)
    }

    /**
     * HOME is always consumed. BACK is passed to the plugin but consumed whatever it returns.
     * Other keys reach super only when there is no plugin or it returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME -> true
            KeyEvent.KEYCODE_BACK -> {
                if (null != mRemoteActivity) {
                    mRemoteActivity!!.onKeyDown(keyCode, event)
                }
                true
            }
            else -> if (null != mRemoteActivity && mRemoteActivity!!.onKeyDown(keyCode, event)) {
                true
            } else super.onKeyDown(keyCode, event)
        }
    }

    override fun onNewIntent(intent: Intent) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onNewIntent(intent)
        }
        super.onNewIntent(intent)

        Logger.d(TAG, "onNewIntent")
        // An intent carrying a "restart" extra recreates the activity.
        if (intent.hasExtra("restart")) {
            restart()
        }
    }

    /**
     * Relaunches with the activity's current intent, which loadTheme has already given the plugin
     * extras.
     */
    fun restart(){
        Logger.d(TAG, "restart")

        finish()
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Analystics.onPause(this)
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onPause()
        }
        super.onPause()
    }

    /**
     * super is not called here, so only the plugin handles permission results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onRestart() {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onRestart()
        }
        super.onRestart()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onRestoreInstanceState(savedInstanceState)
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        Analystics.onResume(this)
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onResume()
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onSaveInstanceState(outState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onStart()
        }
        super.onStart()
    }

    override fun onStop() {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onStop()
        }
        super.onStop()
    }

    /**
     * super runs first, but the value returned is the plugin's, or false when there is none.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        return if (null != mRemoteActivity) {
            mRemoteActivity!!.onTouchEvent(event)
        } else false
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onWindowAttributesChanged(params)
        }
        super.onWindowAttributesChanged(params)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (null != mRemoteActivity) {
            mRemoteActivity!!.onWindowFocusChanged(hasFocus)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * The button text comes from getNativeResources, since getResources may point at the plugin.
     */
    override fun displayDialog(view: View) {
        AlertDialog.Builder(BerrisContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog))
                .setView(view)
                .setPositiveButton(getNativeResources().getString(R.string.dismiss), null)
                .show()
    }
}

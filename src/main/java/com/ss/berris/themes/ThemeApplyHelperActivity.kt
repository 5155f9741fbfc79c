/*
 * Applies a theme found by package name. It first looks in the local ActiveAndroid table, then in
 * the remote "Theme" collection, and finally builds a bare Theme from the intent's className
 * extra. Free themes are saved through LauncherPref, and the home screen is then launched. Paid
 * themes first query owned purchases. If the SKU is not owned, a purchase flow runs, and then a
 * dialog offers to apply the theme. The loadingDialog field first holds the loading dialog and
 * later the purchased dialog, so dismissLoadingDialog closes whichever is current. billingManager
 * exists only on the paid path and is disposed in onDestroy.
 */
package com.ss.berris.themes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.activeandroid.query.Select
import com.ss.a2is.R
import billing.BillingManager
import billing.PurchaseFlow
import com.ss.berris.analystics.Analystics
import com.ss.berris.helper.LaunchHelper
import com.ss.berris.home.LauncherPref
import com.ss.common.ui.BaseActivity

import indi.shinado.piping.bill.PurchaseHistoryCallback
import indi.shinado.piping.bill.PurchaseItem
import indi.shinado.piping.bill.PurchaseItemCallback
import indi.shinado.piping.saas.IFoundCallback
import indi.shinado.piping.saas.ISObject
import indi.shinado.piping.saas.SaasFactory

class ThemeApplyHelperActivity : BaseActivity() {

    private var billingManager: BillingManager? = null
    private var loadingDialog: AlertDialog? = null

    companion object {
        /**
         * No className extra is added here, so a theme missing both locally and remotely is not
         * applied when the activity is opened through this entry.
         */
        fun go(context: Context, packageName: String) {
            val intent = Intent(context, ThemeApplyHelperActivity::class.java)
            intent.putExtra("packageName", packageName)
            intent.putExtra("from", "deepLink")

            context.startActivity(intent)
        }
    }

    /**
     * Free themes skip billing entirely; any other theme must pass the purchase check before it is
     * applied.
     */
    private fun apply(theme: Theme){
        if(theme.isFree()){
          doApply(theme)
        } else {
            doQueryPurchase(theme)
        }
    }

    private fun dismissLoadingDialog(){
        loadingDialog?.dismiss()
    }

    /**
     * Reached only from the purchase query callback, after doQueryPurchase has assigned
     * billingManager, which the non-null assertion relies on.
     */
    private fun displayPurchaseDialog(theme: Theme){
        dismissLoadingDialog()
        PurchaseFlow(this, billingManager!!, theme, PurchaseFlow.nextRequestCode())
            .start(object : PurchaseItemCallback {
                // Cancelling the purchase closes the activity without applying the theme.
                override fun onPurchaseCancelled(item: PurchaseItem?) {
                    finish()
                }

                // A completed purchase marks the theme as purchased and asks the user to apply it,
                // rather than applying it straight away.
                override fun onPurchasesUpdated(item: PurchaseItem?) {
                    theme.purchased()
                    showThemePurchasedDialog(theme)
                }

            })
    }

    private fun doApply(theme: Theme) {
        // Dismissing the dialog before finish keeps a dialog from staying attached to the
        // finishing activity.
        dismissLoadingDialog()
        LauncherPref(this).apply(theme)
        LaunchHelper(this).launchHome()
        finish()
    }

    private fun doQueryPurchase(theme: Theme){
        showLoadingDialog()

        // SkuPriceCallback is passed below so that theme.price is filled from the SKU details
        // during the same query.
        billingManager = BillingManager(this)

        billingManager!!.queryPurchases(this, listOf(theme), object : PurchaseHistoryCallback{
            override fun onPurchasesUpdated(list: MutableList<PurchaseItem> ?) {
                // An empty or null purchase list means nothing is owned, so the purchase dialog is
                // shown.
                if(list == null || list.isEmpty()){
                    displayPurchaseDialog(theme)
                } else {
                    for (p in list){
                        // Only a purchase whose skuId equals theme.sku counts. For example, with
                        // purchases for SKUs A and B and a theme.sku of B, the second pass applies
                        // the theme, and the return skips the purchase dialog below.
                        if(p.skuId == theme.sku){
                            theme.purchased()
                            doApply(theme)
                            return
                        }
                    }
                    displayPurchaseDialog(theme)
                }
            }
        }, SkuPriceCallback(theme))
    }

    private fun showLoadingDialog(){
        // The dialog is built only while loadingDialog is null, and dismissing it does not clear
        // the reference.
        if(loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog))
                .setTitle(R.string.apply_theme)
                .setMessage(R.string.loading_information)
                .setView(ProgressBar(this, null))
                .setPositiveButton(R.string.cancel) { di, i ->
                    di?.dismiss()
                    // Cancel abandons the pending lookup by closing the activity.
                    finish()
                }
                .show()
        }
    }

    private fun showThemePurchasedDialog(theme: Theme){
        // The reference is reassigned so that the dismissLoadingDialog call in doApply closes this
        // dialog too.
        loadingDialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog))
            .setView(R.layout.layout_berris_dialog_apply)
            .setPositiveButton(R.string.apply) { di, i ->
                doApply(theme)
            }
            .show()

        //show the theme app's label and icon in the dialog
        val pm = packageManager
        val themePackage = theme.packageName
        // If the theme package is not installed, the PackageManager lookups throw, and the
        // exception is logged, leaving the dialog without a label or icon.
        try {
            val icon = pm.getApplicationIcon(themePackage)
            val info = pm.getApplicationInfo(themePackage,0)
            val label = pm.getApplicationLabel(info)

            (loadingDialog?.findViewById(R.id.app_name) as TextView).text = label
            (loadingDialog?.findViewById(R.id.app_icon) as ImageView).setImageDrawable(icon)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val packageName = intent.getStringExtra("packageName")
        val from = intent.getStringExtra("from")

        // The "from" extra is reported as the launch source; it is "deepLink" when the activity is
        // started through go.
        Analystics.report(this, "ThemePreviewImpl", "From", from)

        // Matches the packageName column exactly and returns null when no local row exists.
        val localTheme = Select().from(Theme::class.java).where("packageName = ?", packageName).executeSingle<Theme>()

        if(localTheme == null){
            //find from saas
            showLoadingDialog()
            // Queries the remote "Theme" collection by cPackageName and uses only the first match.
            SaasFactory.getQuery(this, "Theme").equalTo("cPackageName", packageName)
                .find(object : IFoundCallback {
                    override fun found(list: MutableList<out ISObject>?) {
                        dismissLoadingDialog()
                        if(list == null || list.isEmpty()){
                            // Used only as a fallback: without a className extra, nothing is
                            // applied and the activity stays open.
                            val className = intent.getStringExtra("className")
                            if(className != null){
                                val theme = Theme()
                                theme.packageName = packageName
                                theme.className = className

                                apply(theme)
                            }
                        } else {
                            apply(Theme(list[0]))
                        }
                    }

                    // A remote failure shows a toast and closes the activity.
                    override fun onFailed() {
                        dismissLoadingDialog()
                        Toast.makeText(this@ThemeApplyHelperActivity, R.string.msg_load_theme_failed, Toast.LENGTH_LONG).show()
                        finish()
                    }

                })
        } else {
            apply(localTheme)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The safe call covers free themes, where no billing manager was ever created.
        billingManager?.dispose()
    }
}

/*
 * onCreate and change both rebuild the name, tags and button from the current theme, so change can
 * redraw the same theme after a purchase or switch to another one. The button's action follows the
 * order in change: price is checked first, then whether the package is installed, and download is
 * the fallback. The download helper is created on the first download and reused afterwards, and
 * onDestroy releases it only if it was ever created.
 */
package com.ss.berris.store

import android.support.v4.app.FragmentActivity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import billing.PurchaseFlow
import com.ss.a2is.R
import com.ss.berris.helper.BerrisUtils
import com.ss.berris.helper.LaunchHelper
import com.ss.berris.home.LauncherPref
import com.ss.berris.themes.Theme
import com.ss.berris.themes.ThemeDownloadHelper
import indi.shinado.piping.bill.IBillManager
import indi.shinado.piping.bill.PurchaseItem
import indi.shinado.piping.bill.PurchaseItemCallback

/**
 * Fills a theme preview: its name, its tags, and one button: buy when it is paid and not purchased,
 * apply when it is installed, download otherwise.
 */
class ThemePreviewImpl(val activity: FragmentActivity, var theme: Theme, val billManager: IBillManager,
                       val buttonLayout: LinearLayout, val tagsLayout: LinearLayout, val nameView: TextView) {

    private var downloadHelper: ThemeDownloadHelper? = null

    fun onCreate() {
        change(theme)
    }

    fun onDestroy() {
        downloadHelper?.destroy()
    }

    fun change(theme: Theme) {
        this.theme = theme
        nameView.text = theme.name

        // The layout is emptied first so repeated change calls replace the tags instead of adding
        // to them.
        tagsLayout.removeAllViews()
        for (tag in theme.tags) {
            val view = TextView(activity)
            // Tags arrive split on commas with their spaces kept, e.g. "dark, minimal" yields "
            // minimal", which trim turns into "minimal".
            view.text = tag.trim()
            view.setPadding(0, 0, 24, 0)
            tagsLayout.addView(view)
        }

        buttonLayout.removeAllViews()
        val button = Button(activity)
        buttonLayout.addView(button)
        when {
            // A paid theme that has not been purchased shows buy even when its package is
            // installed. isFree also counts a purchase made in this session, so after buying, this
            // branch is skipped.
            !theme.isFree -> {
                button.setText(R.string.buy)
                button.setOnClickListener { buy() }
            }
            BerrisUtils.checkPackage(activity, theme.packageName) -> {
                button.setText(R.string.apply)
                button.setOnClickListener { apply() }
            }
            else -> {
                button.setText(R.string.download)
                button.setOnClickListener { download(button) }
            }
        }
    }

    private fun apply() {
        LauncherPref(activity).apply(theme)
        LaunchHelper(activity).launchHome()
    }

    private fun buy() {
        // The theme is captured now so that a purchase finishing after change switched to another
        // theme still marks the theme that was bought.
        val bought = theme
        PurchaseFlow(activity, billManager, bought, PurchaseFlow.nextRequestCode()).start(object : PurchaseItemCallback {
            override fun onPurchasesUpdated(item: PurchaseItem?) {
                bought.purchased()
                // Redrawing after purchased() makes isFree true, so the button turns into apply or
                // download depending on installation.
                change(bought)
            }

            override fun onPurchaseCancelled(item: PurchaseItem?) {
            }
        })
    }

    private fun download(button: Button) {
        // The button stays disabled while downloading and is enabled again only on failure, so
        // after a completed download it remains disabled.
        button.isEnabled = false
        if (downloadHelper == null) downloadHelper = ThemeDownloadHelper(activity)
        downloadHelper!!.download(theme, object : ThemeDownloadHelper.OnDownloadCallback {
            override fun onProgress(percent: Int) {
                // The progress value is shown as is, e.g. 42 becomes "42%".
                button.text = "$percent%"
            }

            override fun onComplete() {
                button.setText(R.string.download_complete)
            }

            override fun onFaile() {
                button.isEnabled = true
                button.setText(R.string.download_failed)
            }
        })
    }
}

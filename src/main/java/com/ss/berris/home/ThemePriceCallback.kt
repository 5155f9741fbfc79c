/*
 * Stores the first returned SKU's price on the theme; a null or empty list leaves the price
 * unchanged.
 */
package com.ss.berris.home

import com.ss.berris.themes.Theme

import indi.shinado.piping.bill.SkuItem
import indi.shinado.piping.bill.SkusQueryCallback

internal class ThemePriceCallback(private val theme: Theme) : SkusQueryCallback {

    override fun onSkuDetailsResponse(list: List<SkuItem>?) {
        if (list != null && list.isNotEmpty()) {
            theme.price = list[0].price
        }
    }
}

/*
 * Copies the price of the first SKU in the query result onto the theme; a null or empty result
 * leaves the price unchanged.
 */
package com.ss.berris.themes

import indi.shinado.piping.bill.SkuItem
import indi.shinado.piping.bill.SkusQueryCallback

class SkuPriceCallback(val theme: Theme) : SkusQueryCallback{
    override fun onSkuDetailsResponse(list: MutableList<SkuItem> ?) {
        if(list != null && list.isNotEmpty()){
            theme.price = list[0].price
        }
    }
}

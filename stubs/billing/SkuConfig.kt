// Stand-in for the billing SKU configuration (Google Play billing can't run here).
package billing

/**
 * The product id of the monthly premium subscription.
 */
object SkuConfig {

    fun getSubscriptionMonthlySku(): String = "premium_monthly"
}

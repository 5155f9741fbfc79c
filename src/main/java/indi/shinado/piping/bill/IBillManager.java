package indi.shinado.piping.bill;

/**
 * Starts the purchase of a SKU; the outcome goes to the callback.
 */
public interface IBillManager {

    void startPurchase(String sku, PurchaseItemCallback callback);
}

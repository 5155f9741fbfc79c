package indi.shinado.piping.bill;

/**
 * Outcome of one purchase.
 */
public interface PurchaseItemCallback {

    void onPurchasesUpdated(PurchaseItem item);

    void onPurchaseCancelled(PurchaseItem item);
}

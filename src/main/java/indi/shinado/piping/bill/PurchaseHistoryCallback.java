package indi.shinado.piping.bill;

import java.util.List;

/**
 * Receives the purchases made so far.
 */
public interface PurchaseHistoryCallback {

    void onPurchasesUpdated(List<PurchaseItem> list);
}

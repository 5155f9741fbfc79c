package indi.shinado.piping.bill;

import java.util.List;

/**
 * Receives the SKUs (with prices) of the queried items.
 */
public interface SkusQueryCallback {

    void onSkuDetailsResponse(List<SkuItem> list);
}

// Stand-in for the Google Play billing manager, which can't run here.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PurchaseHistoryCallback;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.bill.SkuItem;
import indi.shinado.piping.bill.SkusQueryCallback;
import indi.shinado.piping.downloadable.Payable;

import java.util.ArrayList;
import java.util.List;

/**
 * Always answers unpaid: the purchase history holds only what a test recorded, every purchase is
 * cancelled, and a redeem code is always refused. Answers are posted on the main looper, like the
 * real async service.
 */
public class BillingManager implements IBillManager {

    private static final List<PurchaseItem> purchases = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ended;

    public BillingManager(Context context) {
    }

    /** Only tests call this: records a purchase that later queries report. */
    public static void recordPurchaseForTest(PurchaseItem item) {
        purchases.add(item);
    }

    /** Only tests call this. */
    public static void clearPurchasesForTest() {
        purchases.clear();
    }

    /**
     * Answers the purchases recorded so far, and a SKU priced at the item's own price for each
     * paid item that has a server id.
     */
    public void queryPurchases(Activity activity, List<? extends Payable> items,
                               final PurchaseHistoryCallback historyCallback, final SkusQueryCallback skusCallback) {
        final List<PurchaseItem> history = new ArrayList<>(purchases);
        final List<SkuItem> skus = new ArrayList<>();
        for (Payable item : items) {
            if (item.getServerId() > 0 && !item.isFree()) {
                skus.add(new SkuItem(item.getServerId(), item.getSku(), item.pricing()));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                historyCallback.onPurchasesUpdated(history);
                skusCallback.onSkuDetailsResponse(skus);
            }
        });
    }

    public void checkPremium(Activity activity, final PremiumCallback callback) {
        boolean premium = false;
        for (PurchaseItem item : purchases) {
            premium |= item.isPremium();
        }
        final boolean result = premium;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /** Nothing can be bought here: the purchase is always cancelled. */
    @Override
    public void startPurchase(final String sku, final PurchaseItemCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onPurchaseCancelled(new PurchaseItem(0, sku, false));
            }
        });
    }

    /** The licence-server check of a redeem code: always refused. */
    public void redeem(String code, final PremiumCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }

    public void release() {
        ended = true;
    }

    public void dispose() {
        ended = true;
    }

    /** A session that has ended answers nothing. */
    private void post(final Runnable answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ended) {
                    answer.run();
                }
            }
        });
    }
}

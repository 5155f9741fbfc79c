// Stand-in for the Google Play premium offer, which can't run here.
package billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ss.a2is.R;
import com.ss.berris.billings.PremiumChangeEvent;
import com.ss.berris.store.StoreItem;

import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.downloadable.Skuable;

import org.greenrobot.eventbus.EventBus;

/**
 * Offers the monthly subscription at its price; "buy" goes to the billing manager (which answers
 * cancelled).
 */
public class GoPremiumDialog {

    private final Activity activity;
    private final BillingManager billingManager;

    public GoPremiumDialog(Activity activity, BillingManager billingManager) {
        this.activity = activity;
        this.billingManager = billingManager;
    }

    public void show() {
        final Skuable subscription = StoreItem.Companion.getSubscriptionMonthly();
        new AlertDialog.Builder(new ContextThemeWrapper(activity, android.support.v7.appcompat.R.style.Theme_AppCompat_Dialog))
                .setTitle(R.string.title_go_premium)
                .setMessage(activity.getString(R.string.msg_go_premium) + "\n" + subscription.pricing())
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        billingManager.startPurchase(subscription.getSku(), new PurchaseItemCallback() {
                            @Override
                            public void onPurchasesUpdated(PurchaseItem item) {
                                EventBus.getDefault().post(new PremiumChangeEvent(true));
                            }

                            @Override
                            public void onPurchaseCancelled(PurchaseItem item) {
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

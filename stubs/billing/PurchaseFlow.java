// Stand-in for the Google Play purchase flow, which can't run here.
package billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ss.a2is.R;

import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.downloadable.Payable;

/**
 * Asks the user to buy the item at its price and hands "buy" to the bill manager (which answers
 * cancelled).
 */
public class PurchaseFlow {

    private static int requestCode = 10000;

    private final Activity activity;
    private final IBillManager billManager;
    private final Payable item;

    public PurchaseFlow(Activity activity, IBillManager billManager, Payable item, int requestCode) {
        this.activity = activity;
        this.billManager = billManager;
        this.item = item;
    }

    public static int nextRequestCode() {
        return ++requestCode;
    }

    public void start(final PurchaseItemCallback callback) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity, android.support.v7.appcompat.R.style.Theme_AppCompat_Dialog))
                .setTitle(R.string.purchase)
                .setMessage(item.pricing())
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        billManager.startPurchase(item.getSku(), callback);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPurchaseCancelled(new PurchaseItem(item.getServerId(), item.getSku(), false));
                    }
                })
                .show();
    }
}

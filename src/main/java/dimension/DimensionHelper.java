package dimension;

import android.app.Activity;
import android.content.Intent;

import billing.BillingManager;

/**
 * Step run before a theme loads for users of the companion app; it has nothing to ask, so it
 * goes straight on.
 */
public class DimensionHelper {

    public DimensionHelper(Activity activity, BillingManager billingManager) {
    }

    public void afterDimension(Runnable callback) {
        callback.run();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Each call to start builds a new dialog around a new single-line field. Pressing OK hands the
 * trimmed text to redeem, and the positive button closes the dialog whatever the result. Cancel
 * has no listener, so it only dismisses. Empty input is stopped locally. Any other code goes to
 * the billing manager, whose callback either announces premium status and runs onRedeemed, or
 * shows an invalid-code toast. The static report is a direct pass-through to Analystics and uses
 * no state of the instance.
 */
package com.ss.berris.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.Toast;

import com.ss.a2is.R;
import com.ss.berris.analystics.Analystics;
import com.ss.berris.billings.PremiumChangeEvent;

import org.greenrobot.eventbus.EventBus;

import billing.BillingManager;
import billing.PremiumCallback;

/**
 * Asks for a redeem code and has the billing manager check it; a redeemed code makes the user
 * premium and runs the callback.
 */
public class RedeemPremiumHelper {

    private final Activity activity;
    private final BillingManager billingManager;

    public RedeemPremiumHelper(Activity activity, BillingManager billingManager) {
        this.activity = activity;
        this.billingManager = billingManager;
    }

    public static void report(Context context, String key) {
        Analystics.report(context, key);
    }

    public void start(final Runnable onRedeemed) {
        final EditText input = new EditText(activity);
        input.setId(R.id.redeem_code_input);
        input.setSingleLine();
        // Wrapping the activity in ContextThemeWrapper gives the dialog the AppCompat dialog theme
        // whatever theme the activity itself uses.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, android.support.v7.appcompat.R.style.Theme_AppCompat_Dialog))
                .setTitle(R.string.title_config_redeem_premium)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means a typed " ABC " is sent as "ABC", and input made only of
                        // spaces becomes empty and is refused in redeem.
                        redeem(input.getText().toString().trim(), onRedeemed);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void redeem(String code, final Runnable onRedeemed) {
        // An empty code never reaches the billing manager; the user only sees the empty-code
        // toast.
        if (code.isEmpty()) {
            Toast.makeText(activity, R.string.redeem_code_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        billingManager.redeem(code, new PremiumCallback() {
            @Override
            public void onResult(boolean redeemed) {
                if (redeemed) {
                    // The event is posted before onRedeemed runs, so EventBus subscribers see the
                    // premium change before the caller's own follow-up.
                    EventBus.getDefault().post(new PremiumChangeEvent(true));
                    onRedeemed.run();
                } else {
                    Toast.makeText(activity, R.string.redeem_code_invalid, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

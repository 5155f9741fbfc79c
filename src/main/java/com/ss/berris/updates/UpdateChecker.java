package com.ss.berris.updates;

import android.content.Context;
import android.widget.Toast;

import com.ss.a2is.R;
import com.ss.common.util.AppUtils;

import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.SaasFactory;

import java.util.List;

/**
 * Asks the server for a newer version of the app when Home has loaded its theme, and tells the user.
 * An answer that arrives after onDestroy is dropped.
 */
public final class UpdateChecker {

    private boolean destroyed = false;

    public void check(final Context context) {
        SaasFactory.getQuery(context, "Version")
                .greaterThan("cVersionCode", AppUtils.getVersionCode())
                .find(new IFoundCallback() {
                    @Override
                    public void found(List<? extends ISObject> list) {
                        if (!destroyed && list != null && !list.isEmpty()) {
                            Toast.makeText(context, R.string.new_version_available, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    public void onDestroy() {
        destroyed = true;
    }
}

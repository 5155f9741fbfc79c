package com.ss.berris.helper;

import android.content.Context;
import android.content.Intent;

import com.ss.berris.home.Home;

public final class LaunchHelper {

    private final Context context;

    public LaunchHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts Home; a running Home gets the "restart" extra in onNewIntent and reloads the applied theme.
     */
    public void launchHome() {
        Intent intent = new Intent(context, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("restart", true);
        context.startActivity(intent);
    }
}

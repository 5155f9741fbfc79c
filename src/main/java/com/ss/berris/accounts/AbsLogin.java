package com.ss.berris.accounts;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * A sign-in method started from an activity; the result goes to the listener.
 */
public abstract class AbsLogin {

    protected final FragmentActivity activity;
    protected final OnLoginResultListener listener;

    public AbsLogin(FragmentActivity activity, OnLoginResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void login();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public interface OnLoginResultListener {
    }
}

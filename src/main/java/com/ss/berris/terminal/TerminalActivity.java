/*
 * Launches a fragment class inside this FragmentHostActivity subclass by forwarding the fragment
 * class, optional arguments and a request code to FragmentHostActivity.start, with
 * TerminalActivity as the target. Analytics is told on each pause and resume. A new intent
 * delivered to an existing instance is passed to setup.
 */
package com.ss.berris.terminal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.berris.analystics.Analystics;
import com.ss.common.Logger;
import com.ss.common.ui.FragmentHostActivity;

public class TerminalActivity extends FragmentHostActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The log message ends in true when the intent is null and false otherwise.
        Logger.d("TerminalActivity", "onNewIntent" + (intent == null));
        setup(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls each run after the superclass call, matching the
        // lifecycle.
        Analystics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analystics.onResume(this);
    }

    public static void start(Context context, Class<? extends Fragment> cls, Bundle args, int requestCode) {
        Companion.start(context, cls, args, requestCode);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Passes null args.
         */
        public final void start(Context context, Class<? extends Fragment> cls, int requestCode) {
            start(context, cls, null, requestCode);
        }

        public final void start(Context context, Class<? extends Fragment> cls, Bundle args, int requestCode) {
            FragmentHostActivity.start(context, TerminalActivity.class, cls, args, requestCode);
        }
    }
}

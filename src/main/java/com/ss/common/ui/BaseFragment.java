/*
 * Fragment base with debug logging tagged by the subclass name, a back-press hook
 * FragmentHostActivity consults, and a flag set once the view is destroyed.
 */
package com.ss.common.ui;

import android.support.v4.app.Fragment;

import com.ss.common.Logger;

public abstract class BaseFragment extends Fragment {
    protected boolean destroyed = false;

    protected void log(String message) {
        Logger.d(getClass().getSimpleName(), message);
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }
}

package com.ss.berris;

import android.view.View;

/**
 * A theme that hands the launcher the view whose long press opens the home settings.
 */
public interface LongClickable {

    View getLongClickableView();
}

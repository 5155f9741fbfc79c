// Stand-in for the BRVAH library's DisplayUtil, written from its callers.
package com.chad.library.adapter.base.util;

import android.content.Context;

/**
 * Dp to pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}

/*
 * Chooses the preview image URL for a theme. A theme with a preview uses its image. Otherwise a
 * bundled drawable is used for a few known packages, and an empty string for all others.
 */
package com.ss.berris.themes;

import com.ss.a2is.R;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ThemePreviewHelper {

    public static final Companion Companion = new Companion();
    private static final Map<String, String> localImageMap;

    public static String getPreviewImageUrl(Theme item) {
        return Companion.getPreviewImageUrl(item);
    }

    public static final class Companion {

        public final Map<String, String> getLocalImageMap() {
            return localImageMap;
        }

        public final String getPreviewImageUrl(Theme item) {
            String url;
            // Example: a theme with an empty preview and package com.ss.aris.noe gets the drawable
            // URI for preview_noe, and an unknown package gets an empty string.
            if (item.getPreview().length() == 0) {
                url = this.getLocalImageMap().get(item.getPackageName());
                if (url == null) {
                    url = "";
                }
            } else {
                url = item.getImage();
            }
            return url;
        }

        private Companion() {
        }
    }
    static {
        localImageMap = MapsKt.mapOf(TuplesKt.to("com.ss.aris.eliseo", "drawable://" + R.drawable.preview_eliseo), TuplesKt.to("com.ss.aris.noe", "drawable://" + R.drawable.preview_noe), TuplesKt.to("com.ss.aris.sylas", "drawable://" + R.drawable.preview_sylas), TuplesKt.to("com.ss.aris.matrix", "drawable://" + R.drawable.preview_matrix), TuplesKt.to("com.ss.aris.aron", "drawable://" + R.drawable.preview_aron), TuplesKt.to("com.ss.aris.adam", "drawable://" + R.drawable.preview_adam), TuplesKt.to("com.ss.aris.otis", "drawable://" + R.drawable.preview_otis));
    }
}

package com.ss.berris.themes;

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

        /**
         * An empty preview falls back to localImageMap by package name, or to "" when the package
         * has no entry. Otherwise the item's image is used.
         */
        public final String getPreviewImageUrl(Theme item) {
            String url;
            if (((CharSequence) item.getPreview()).length() == 0) {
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
        // Built once at class load. Keys must match theme package names exactly.
        Map<String, String> imageMap = MapsKt.mapOf(TuplesKt.to("com.ss.aris.eliseo", "drawable://2131230912"), TuplesKt.to("com.ss.aris.noe", "drawable://2131230901"), TuplesKt.to("com.ss.aris.sylas", "drawable://2131230902"), TuplesKt.to("com.ss.aris.matrix", "drawable://2131230910"), TuplesKt.to("com.ss.aris.aron", "drawable://2131230911"), TuplesKt.to("com.ss.aris.adam", "drawable://2131230903"), TuplesKt.to("com.ss.aris.otis", "drawable://2131230904"));
        localImageMap = imageMap;
    }
}

/*
 * Looks up installed theme packages through the package manager: one call finds the APK path of a
 * package, and the other lists the activities that answer the app's theme action.
 */
package com.ss.berris.themes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ss.berris.helper.Constants;

import java.util.List;

public final class ThemeHelper {

    public static final Companion Companion = new Companion();

    public static String getAppPath(String pkg, Context context) {
        return Companion.getAppPath(pkg, context);
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getAppPath(String pkg, Context context) {
            try {
                return context.getPackageManager()
                              .getApplicationInfo(pkg, 0).publicSourceDir;
            } catch (Throwable thrown) {
                // Any failure is rethrown unchanged, including the checked NameNotFoundException,
                // even though this method declares no throws clause.
                throw rethrow(thrown);
            }
        }

        public final List<ResolveInfo> loadInstalledThemes(Context context) {
            // The intent has no data and the query uses no flags, so the result holds the
            // activities whose filters match the action; the list is empty when none match.
            Intent mainIntent = new Intent(Constants.Companion.getDefaultAction(), null);
            return context.getPackageManager()
                          .queryIntentActivities(mainIntent, 0);
        }

        // rethrows any throwable, checked or not, without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Generic casts are erased, so this throws whatever Throwable it gets. The return type
            // only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }
}

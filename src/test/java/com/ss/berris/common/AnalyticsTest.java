/*
 * Checks that analytics calls from the theme-apply screen and from the store's terminal screen
 * reach every registered back end. A recorder is added to Analystics that logs each call as a
 * string. The test drives both screens and compares the exact log. Because Analystics keeps its
 * back ends in a static list, the recorder is removed by reflection in finally, even when an
 * assertion fails.
 */
package com.ss.berris.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVStore;
import com.ss.berris.TestSupport;
import com.ss.berris.analystics.Analystics;
import com.ss.berris.analystics.IAnalystics;
import com.ss.berris.store.StoreFragment;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.berris.themes.ThemeApplyHelperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Shared by all overloads. The order of entries follows the order in which the app made the
     * calls.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void theApplyScreenAndTheStoreReportToEveryRegisteredBackEnd() throws Exception {
        AVStore.reset();
        // Each overload formats its arguments differently, so the log shows which one ran. For
        // example, report(c, "ThemePreviewImpl", "From", "deepLink") becomes
        // "ThemePreviewImpl:From=deepLink".
        IAnalystics recorder = new IAnalystics() {
            public void onPause(Context c) { calls.add("pause"); }
            public void onResume(Context c) { calls.add("resume"); }
            public void report(Context c, String key) { calls.add(key); }
            public void report(Context c, String e, String k) { calls.add(e + "=" + k); }
            public void report(Context c, String e, String k, String v) { calls.add(e + ":" + k + "=" + v); }
            public void report(Context c, String e, Map<String, String> m) { calls.add(e + m); }
        };
        Analystics.addAnalystics(recorder);
        try {
            // as a theme app starts it: by component, naming a theme the server does not know
            TestSupport.start(new Intent(TestSupport.app(), ThemeApplyHelperActivity.class)
                    .putExtra("packageName", "com.example.unknown").putExtra("from", "deepLink"));

            // StoreFragment.start only records an intent. The activity is then built from that
            // intent, and setup() followed by pause() produces exactly one resume and one pause.
            StoreFragment.start(TestSupport.app(), null);
            Intent store = shadowOf(TestSupport.app()).getNextStartedActivity();
            Robolectric.buildActivity(TerminalActivity.class, store).setup().pause();

            assertEquals("[ThemePreviewImpl:From=deepLink, resume, pause]", calls.toString());
        } finally {
            // Without this removal, the recorder would stay registered and receive calls in later
            // tests that share the static list.
            Field backEnds = Analystics.class.getDeclaredField("analystics");
            backEnds.setAccessible(true);
            ((List<?>) backEnds.get(null)).remove(recorder);
        }
    }
}

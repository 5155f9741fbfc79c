package com.ss.berris.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.avos.avoscloud.AVStore;
import com.ss.berris.TestSupport;
import com.ss.berris.analystics.Analystics;
import com.ss.berris.analystics.IAnalystics;
import com.ss.berris.saas.LCObject;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.common.ui.FragmentHostActivity;

import indi.shinado.piping.saas.IFoundCallback;
import indi.shinado.piping.saas.ISObject;
import indi.shinado.piping.saas.ISQuery;
import indi.shinado.piping.saas.ISucceedCallback;
import indi.shinado.piping.saas.SaasFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndSaasTest {

    private final List<String> calls = new ArrayList<>();
    private final List<ISObject> found = new ArrayList<>();

    @Before
    public void reset() {
        AVStore.reset();
    }

    @Test
    public void analysticsFansOutAndTerminalReportsPauseAndResume() {
        Analystics.addAnalystics(new IAnalystics() {
            public void onPause(Context c) { calls.add("pause"); }
            public void onResume(Context c) { calls.add("resume"); }
            public void report(Context c, String key) { calls.add(key); }
            public void report(Context c, String e, String k) { calls.add(e + "=" + k); }
            public void report(Context c, String e, String k, String v) { calls.add(e + ":" + k + "=" + v); }
            public void report(Context c, String e, Map<String, String> m) { calls.add(e + m); }
        });
        Analystics.reportGuide(TestSupport.app(), "Intro");
        Analystics.report(TestSupport.app(), "Store", "From", "home");

        Intent intent = new Intent(TestSupport.app(), TerminalActivity.class)
                .putExtra(FragmentHostActivity.ARG_FRAGMENT, Fragment.class.getName());
        Robolectric.buildActivity(TerminalActivity.class, intent).setup().pause();

        assertEquals("[guideIntro, Store:From=home, resume, pause]", calls.toString());
    }

    @Test
    public void lcObjectSavesThroughTheStoreAndQueriesFindIt() {
        ISObject theme = new LCObject();
        theme.setName("Theme");
        theme.put("cName", "Dusk");
        theme.increment("cDownloads");
        final String[] result = new String[1];
        theme.save(new ISucceedCallback() {
            public void onSucceed(String objectId) { result[0] = objectId; }
            public void onFail(String message) { result[0] = "failed: " + message; }
        });
        TestSupport.idle();
        assertNotNull(theme.getObjectId());
        assertEquals(theme.getObjectId(), result[0]);

        ISQuery query = SaasFactory.getQuery(TestSupport.app(), "Theme");
        ISQuery filtered = query.equalTo("cName", "Dusk");
        assertNotSame(query, filtered);
        filtered.find(new IFoundCallback() {
            public void found(List<? extends ISObject> list) { found.addAll(list); }
            public void onFailed() { }
        });
        TestSupport.idle();
        assertEquals(1, found.size());
        assertEquals(1, found.get(0).getInt("cDownloads"));

        AVStore.setFailure("offline");
        theme.save(new ISucceedCallback() {
            public void onSucceed(String objectId) { result[0] = objectId; }
            public void onFail(String message) { result[0] = "failed: " + message; }
        });
        TestSupport.idle();
        assertEquals("failed: offline", result[0]);
    }
}

/*
 * Checks the instant-run screen, opened from the configuration screen's row. The test adds entries
 * through the last row's dialog, reorders them by long-press drag, and deletes one. After each
 * step it reads the stored InstantEntity list and the EventBus events. The screen is then reopened
 * to check that the saved entries are shown. Entries persist in InstantEntity storage across
 * openings within the test.
 */
package com.ss.berris.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ss.a2is.R;
import com.ss.berris.TestSupport;
import com.ss.resources.AppResources;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstantRunConfigFragmentTest {

    /** Opens the instant-run screen from the configuration screen's row. */
    private static RecyclerView openFromConfig() {
        // The configuration screen is opened with its default rows, and tapping the instant-run
        // row records an intent that follow(null) starts.
        ConfigurationFragmentTest.tapRow(ConfigurationFragmentTest.open(0), R.string.title_config_config_is_run);
        FragmentActivity activity = (FragmentActivity) TestSupport.follow(null);
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(AppResources.ViewIds.recyclerView);
    }

    private static void add(RecyclerView list, int choice) {
        // The add row is always the last adapter position. It is present even with no entries, so
        // a fresh screen has one item.
        ConfigurationFragmentTest.tap(list, list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        TestSupport.idle();
    }

    /**
     * Names are read in the order InstantEntity.getAll returns them, which the test treats as the
     * saved order.
     */
    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (InstantEntity entity : InstantEntity.getAll()) {
            names.add(entity.name);
        }
        return names;
    }

    /** Long-presses the first row, then drags it one and a half rows down. */
    private static void dragFirstDown(RecyclerView list) {
        View row = list.getChildAt(0);
        // x and y are the centre of the first row.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold lasts 50 ms past the long-press timeout, so the drag starts before any move is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Fifteen moves of a tenth of a row each reach 1.5 rows, past the second row's midpoint,
        // so the two entries swap.
        for (int step = 1; step <= 15; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + step, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * step / 10f, 0));
            TestSupport.idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        TestSupport.idle();
    }

    @Test
    public void addReorderAndDeleteSaveTheEntriesAndPostChanges() {
        ConfigurationFragmentTest.Events events = new ConfigurationFragmentTest.Events();
        EventBus.getDefault().register(events);
        try {
            RecyclerView list = openFromConfig();
            assertEquals(1, list.getAdapter().getItemCount());

            // Choices 0 and 1 add "Time" and then "Battery". Each addition posts one event, and
            // the second is an InstantRunChangeEvent.
            add(list, 0);
            add(list, 1);
            assertEquals(List.of("Time", "Battery"), stored());
            assertEquals(2, events.got.size());
            assertTrue(events.got.get(1) instanceof InstantRunChangeEvent);

            // The drag swaps the two saved entries, and at least one more event is posted.
            dragFirstDown(list);
            assertEquals(List.of("Battery", "Time"), stored());
            assertTrue(events.got.size() > 2);

            // Deleting through the first row's button removes "Battery", which is first after the
            // swap.
            ConfigurationFragmentTest.tap(list, list.getChildAt(0).findViewById(R.id.btn_delete));
            assertEquals(List.of("Time"), stored());

            RecyclerView again = openFromConfig();
            // Reopening shows two items: the one saved entry and the add row.
            assertEquals(2, again.getAdapter().getItemCount());
            assertTrue(TestSupport.visibleText((Activity) again.getContext()).contains("Shows the current time"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}

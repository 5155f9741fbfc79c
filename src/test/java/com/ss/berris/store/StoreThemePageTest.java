package com.ss.berris.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Select;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVStore;
import com.avos.avoscloud.SaveCallback;
import com.ss.a2is.R;
import com.ss.berris.TestSupport;
import com.ss.berris.billings.PremiumChangeEvent;
import com.ss.berris.terminal.TerminalActivity;
import com.ss.berris.themes.Theme;
import com.ss.resources.AppResources;

import billing.BillingManager;
import indi.shinado.piping.bill.PurchaseItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreThemePageTest {

    @Before
    public void seed() {
        TestSupport.useSeed();
        AVStore.reset();
    }

    @After
    public void clearPurchases() {
        BillingManager.clearPurchasesForTest();
    }

    /** Opens the store as Home does and returns its activity. */
    public static Activity openStore() {
        StoreFragment.start(TestSupport.app(), null);
        return TestSupport.follow(null);
    }

    public static StoreFragment store(Activity activity) {
        return (StoreFragment) ((TerminalActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    public static RecyclerView list(Activity activity) {
        return (RecyclerView) store(activity).getView().findViewById(AppResources.ViewIds.recyclerView);
    }

    @SuppressWarnings("unchecked")
    public static List<Theme> themes(RecyclerView list) {
        return ((BaseStoreAdapter<Theme, ?>) list.getAdapter()).getData();
    }

    /** The position of the theme of this name. */
    public static int row(RecyclerView list, String name) {
        int row = 0;
        while (!themes(list).get(row).getName().equals(name)) {
            row++;
        }
        return row;
    }

    /** Taps the row at the position (DOWN then UP at its centre) and lets the 60 ms preview delay pass. */
    public static View tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        SystemClock.sleep(60);
        TestSupport.idle();
        return row;
    }

    /** Saves fields onto a server object (a new one when objectId is null). */
    public static void saveOnServer(String objectId, Object... fields) {
        AVObject object = new AVObject("Theme");
        object.setObjectId(objectId);
        for (int i = 0; i < fields.length; i += 2) {
            object.put((String) fields[i], fields[i + 1]);
        }
        object.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
            }
        });
        TestSupport.idle();
    }

    /**
     * Pull to refresh. The gesture ends in the layout's refresh listener once the spinner's view
     * animation ends, which Robolectric never reports to the view, so the listener is called here.
     */
    private static void pull(Activity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh(activity))).onRefresh();
        assertTrue(refresh(activity).isRefreshing());
        TestSupport.idle();
    }

    private static SwipeRefreshLayout refresh(Activity activity) {
        return (SwipeRefreshLayout) store(activity).getView().findViewById(R.id.swipeRefreshLayout);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Theme theme : themes(list)) {
            names.add(theme.getName());
        }
        return names;
    }

    private static boolean allFree(RecyclerView list) {
        boolean free = true;
        for (Theme theme : themes(list)) {
            free &= theme.isFree();
        }
        return free;
    }

    private static long lastUpdateTime(Activity activity) {
        return activity.getSharedPreferences("stores", 0).getLong("lastUpdateTime", 0);
    }

    @Test
    public void themePageLoadsPricesAndRefreshes() throws Exception {
        BillingManager.recordPurchaseForTest(new PurchaseItem(103, "theme_matrix", false));
        Activity activity = openStore();
        RecyclerView list = list(activity);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // the server's themes, the one of another scope saved but not shown
        assertEquals(4, new Select().from(Theme.class).execute().size());
        assertEquals(3, themes(list).size());
        // two free, the paid one owned by the purchase history
        assertTrue(allFree(list));
        assertEquals(java.time.Instant.parse("2026-12-04T10:00:00Z").toEpochMilli(), lastUpdateTime(activity));

        // reopened with the server down: the database's themes, newest update first
        activity.finish();
        BillingManager.clearPurchasesForTest();
        AVStore.setFailure("offline");
        activity = TestSupport.follow(TestSupport.start(new Intent(activity.getIntent())));
        list = list(activity);
        assertEquals(List.of("Green Rain", "Northern Dawn", "Stand-in Console"), names(list));
        assertFalse(refresh(activity).isRefreshing());
        assertFalse(allFree(list));

        // a new theme, one renamed and one moved to another scope; pull to refresh
        AVStore.setFailure(null);
        long before = System.currentTimeMillis();
        saveOnServer(null, "cId", 105, "cName", "Fresh", "cScope", 1, "cFree", false, "cPrice", "$0.99", "cSku", "fresh");
        saveOnServer("5f1a0c3e9b2d4a0001000002", "cName", "Renamed");
        saveOnServer("5f1a0c3e9b2d4a0001000001", "cScope", 0);
        pull(activity);
        assertEquals(List.of("Fresh", "Green Rain", "Renamed"), names(list));
        assertTrue(TestSupport.visibleText(activity).contains("Renamed"));
        assertFalse(refresh(activity).isRefreshing());
        assertTrue(lastUpdateTime(activity) >= before);
        assertEquals(5, new Select().from(Theme.class).execute().size());

        // premium buys every theme
        EventBus.getDefault().post(new PremiumChangeEvent(true));
        assertTrue(allFree(list));

        // a server failure stops the spinner and keeps the list
        AVStore.setFailure("offline");
        pull(activity);
        assertFalse(refresh(activity).isRefreshing());
        assertEquals(3, themes(list).size());

        // the title bar names the page; its back button leaves the store
        ViewGroup title = (ViewGroup) store(activity).getView().findViewById(AppResources.ViewIds.tabTitleContainer);
        assertTrue(TestSupport.visibleText(activity).contains(activity.getString(R.string.store_theme)));
        title.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}

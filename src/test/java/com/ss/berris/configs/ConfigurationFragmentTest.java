/*
 * Drives the configuration screen the way a user does, by tapping rows, answering dialogs and
 * dispatching touches. It checks what is saved, what events are posted, and what the screen shows
 * when opened again. A recording EventBus subscriber is registered around each test. theme reads
 * the settings saved for the STANDIN theme, while new InternalConfigs(app) reads app-wide ones.
 * The static helpers (open, titles, row, tap, tapRow) are shared with
 * InstantRunConfigFragmentTest. The last test feeds notifications straight into
 * NotificationListener to check that events follow the feed setting.
 */
package com.ss.berris.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ss.a2is.R;
import com.ss.a2is.standin.StandInTheme;
import com.ss.berris.TestSupport;
import com.ss.berris.billings.PremiumChangeEvent;
import com.ss.berris.configs.keyboard.InputmethodChangeEvent;
import com.ss.berris.configs.keyboard.KeyboardStyleSetEvent;
import com.ss.berris.feed.NotificationListener;
import com.ss.resources.AppResources;

import indi.shinado.piping.config.InternalConfigs;
import indi.shinado.piping.feed.NotificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationFragmentTest {

    /**
     * The subscriber takes Object, so every posted event lands in got, in posting order.
     */
    public static class Events {
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            got.add(event);
        }

        <T> T last(Class<T> type) {
            // The search runs from the end, so it returns the newest match. If nothing matches,
            // the AssertionError lists all events received, to show what was posted instead.
            for (int i = got.size() - 1; i >= 0; i--) {
                if (type.isInstance(got.get(i))) return type.cast(got.get(i));
            }
            throw new AssertionError("no " + type.getSimpleName() + " in " + got);
        }
    }

    private final Events events = new Events();
    /**
     * This scope is the same one the screen saves to, because open() passes STANDIN as the theme
     * package.
     */
    private final InternalConfigs theme = new InternalConfigs(TestSupport.app(), TestSupport.STANDIN);

    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        // EventBus.getDefault() is shared across tests, so without unregistering, a later test's
        // events would also be recorded here.
        EventBus.getDefault().unregister(events);
    }

    /** Opens the screen as Home.config() does; a flag other than 0 replaces the stand-in theme's. */
    static RecyclerView open(int flag) {
        // The bundle carries the StandInTheme's own flag, so flag 0 shows that theme's rows
        // unchanged.
        Bundle bundle = HomeConfigActivity.Companion.getBundle(TestSupport.app(), new StandInTheme(), TestSupport.STANDIN);
        if (flag != 0) bundle.putInt("flag", flag);
        ConfigurationFragment.Companion.start(TestSupport.app(), bundle);
        // ConfigurationFragment.start only records an intent; follow(null) starts it and returns
        // the resulting activity.
        FragmentActivity activity = (FragmentActivity) TestSupport.follow(null);
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(AppResources.ViewIds.recyclerView);
    }

    /**
     * Rows are identified by their title string resource ids, in adapter order, so tests can find
     * a row without relying on screen positions.
     */
    static List<Integer> titles(RecyclerView list) {
        List<Integer> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((ConfigurationFragment.ConfigItem) item).getTitle());
        }
        return titles;
    }

    static View row(RecyclerView list, int title) {
        // The assertion fails with the title id when the row is absent. The scroll and idle are
        // needed because findViewHolderForAdapterPosition returns null for a position with no
        // bound view.
        int position = titles(list).indexOf(title);
        assertTrue("no row " + title, position >= 0);
        list.scrollToPosition(position);
        TestSupport.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, View view) {
        // The view's bounds are mapped into the list's coordinates. A DOWN and an UP 10 ms apart
        // at that centre then go through the list's own touch handling, so the click listeners run
        // as they would for a finger.
        Rect r = new Rect();
        view.getDrawingRect(r);
        list.offsetDescendantRectToMyCoords(view, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        TestSupport.idle();
    }

    static void tapRow(RecyclerView list, int title) {
        tap(list, row(list, title));
    }

    private static View value(RecyclerView list, int title) {
        return row(list, title).findViewById(R.id.config_value);
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void rowsSaveForTheThemePostEventsAndReadBack() {
        RecyclerView list = open(0);

        // The colour swatch is found by its tag, which equals its colour value, so the value
        // clicked is the value expected to be saved and posted.
        tapRow(list, R.string.title_config_text_color);
        alert().getWindow().getDecorView().findViewWithTag(0xFFF44336).performClick();
        ok(alert());
        assertEquals(0xFFF44336, theme.getTextColor(0));
        assertEquals(0xFFF44336, events.last(TextColorSetEvent.class).getValue());

        tapRow(list, R.string.title_config_text_size);
        ((ListView) alert().findViewById(R.id.wheelPicker)).performItemClick(null, 15, 15);
        ok(alert());
        assertEquals(20, theme.getTextSize(0));
        assertEquals(20, events.last(TextSizeChangeEvent.class).getSize());

        tapRow(list, R.string.title_config_user_name);
        Dialog input = ShadowDialog.getLatestDialog();
        // The input dialog shows its hint text while open, read through the hosting activity plus
        // the latest dialog.
        assertTrue(TestSupport.visibleText((Activity) list.getContext()).contains("The name shown in the console"));
        ((EditText) input.findViewById(R.id.config_input_input)).setText("neo");
        input.findViewById(R.id.config_input_btn_done).performClick();
        assertEquals("neo", theme.getUserName());
        assertEquals("neo", ((TextView) value(list, R.string.title_config_user_name)).getText().toString());
        // Reopening the row pre-fills the dialog with the saved name.
        tapRow(list, R.string.title_config_user_name);
        assertEquals("neo", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.config_input_input)).getText().toString());
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling keeps nothing: the typed "not kept" is dropped and the init text stays empty.
        tapRow(list, R.string.title_config_init_text);
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.config_input_input)).setText("not kept");
        input.cancel();
        assertEquals("", theme.getInitText());

        // A single tap saves style 1. The getter's default of -1 shows the value was actually
        // stored.
        tapRow(list, R.string.title_config_keyboard_style);
        assertEquals(1, theme.getKeyboardStyle(-1));
        assertEquals(1, events.last(KeyboardStyleSetEvent.class).getValue());

        // The tap goes to the switch itself, not the row. It turns the feed on in the app-wide
        // configs, opens the system notification-listener settings, and shows a toast about
        // notification access.
        tap(list, value(list, R.string.title_config_notification_enable));
        assertTrue(new InternalConfigs(TestSupport.app()).isFeedEnabled());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(TestSupport.app()).getNextStartedActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("notification access"));
        // a switch row's view, recycled for another switch row, leaves its old row's setting alone
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(
                list.getChildViewHolder(row(list, R.string.title_config_notification_clickable)),
                titles(list).indexOf(R.string.title_config_notification_enable));
        // The clickable-notifications setting stays off after its view was rebound to the enable
        // row.
        assertFalse(new InternalConfigs(TestSupport.app()).isNotificationClickSupported());

        // A fresh screen reads back the saved size, name and switch state.
        RecyclerView again = open(0);
        assertEquals("20", ((TextView) value(again, R.string.title_config_text_size)).getText().toString());
        assertEquals("neo", ((TextView) value(again, R.string.title_config_user_name)).getText().toString());
        assertTrue(((Checkable) value(again, R.string.title_config_notification_enable)).isChecked());
    }

    @Test
    public void premiumRowsOfferTheMonthlyPlanRefuseCodesAndGiveWayToThePremiumRow() {
        RecyclerView list = open(0);
        // The monthly price is read from the dialog through visibleText.
        tapRow(list, R.string.title_config_go_premium);
        assertTrue(TestSupport.visibleText((Activity) list.getContext()).contains("$1.5"));
        alert().dismiss();

        // Confirming with no code gives one toast; confirming with an unknown code gives another.
        // Neither changes premium status.
        tapRow(list, R.string.title_config_redeem_premium);
        ok(alert());
        assertEquals("Please enter a code.", ShadowToast.getTextOfLatestToast());
        tapRow(list, R.string.title_config_redeem_premium);
        ((EditText) alert().findViewById(R.id.redeem_code_input)).setText("FREE-2024");
        ok(alert());
        assertEquals("This code is not valid.", ShadowToast.getTextOfLatestToast());

        // Posting PremiumChangeEvent(true) is expected to bring the premium, is-premium and
        // display rows to the top of the list.
        EventBus.getDefault().post(new PremiumChangeEvent(true));
        TestSupport.idle();
        assertEquals(List.of(R.string.title_config_premium, R.string.title_config_is_premium, R.string.title_config_display),
                titles(list).subList(0, 3));
    }

    @Test
    public void flagBitsPickTheRowsAndTheInputMethodSwitchesTheKeyboardRows() {
        // Only these three flag bits are set, so rows belonging to other groups, such as app text
        // colour, user name, keyboard button colour and notifications, must be absent.
        int flag = ConfigurationFragment.Companion.getCONFIG_TEXTURE() | ConfigurationFragment.Companion.getCONFIG_KEYBOARD()
                | ConfigurationFragment.Companion.getCONFIG_KEYBOARD_V26();
        RecyclerView list = open(flag);
        List<Integer> titles = titles(list);
        assertTrue(titles.contains(R.string.title_config_keyboard_style));
        assertFalse(titles.contains(R.string.title_config_text_color_app) || titles.contains(R.string.title_config_user_name)
                || titles.contains(R.string.title_config_keyboard_button_color)
                || titles.contains(R.string.title_config_notification_enable));

        // One tap on the input method saves method 1 and posts it. It also removes five rows, both
        // on this screen and on a newly opened one.
        tapRow(list, R.string.title_config_input_method);
        assertEquals(titles.size() - 5, titles(list).size());
        assertEquals(1, theme.getInputMethod());
        assertEquals(1, events.last(InputmethodChangeEvent.class).getMethod());
        assertEquals(titles.size() - 5, titles(open(flag)).size());

        // A second tap switches back. The original row list returns, and the value reads "Theme
        // keyboard".
        tapRow(list, R.string.title_config_input_method);
        assertEquals(titles, titles(list));
        assertEquals("Theme keyboard", ((TextView) value(list, R.string.title_config_input_method)).getText().toString());
        tapRow(list, R.string.title_config_keyboard_vibrate);
        assertEquals(1, theme.getKeyboardVibration());
    }

    @Test
    public void notificationListenerPostsOnlyWhileTheFeedIsOn() {
        // setupService creates the listener, so onNotificationPosted can be called directly
        // without the system binding it.
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        Notification notification = new Notification.Builder(TestSupport.app(), "c")
                .setContentTitle("Mail").setContentText("2 new").build();
        StatusBarNotification sbn = new StatusBarNotification("com.mail", "com.mail", 1, null, 0, 0, 0,
                notification, Process.myUserHandle(), 0);

        // While the feed is off, a posted notification produces no event at all.
        listener.onNotificationPosted(sbn);
        assertTrue(events.got.isEmpty());

        new InternalConfigs(TestSupport.app()).setFeedEnabled(true);
        listener.onNotificationPosted(sbn);
        NotificationEvent event = events.last(NotificationEvent.class);
        // With the feed on, the event carries the notification's package, title and text.
        assertEquals("com.mail Mail 2 new", event.getPackageName() + " " + event.getTitle() + " " + event.getText());
    }
}

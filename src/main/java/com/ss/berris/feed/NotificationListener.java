/*
 * The feed flag is read from a fresh InternalConfigs on every notification, so switching the feed
 * off takes effect from the next one. For each notification the title and text are taken from its
 * extras and turned into strings. A missing title or text stays null. Both are then posted on the
 * default EventBus together with the source package name.
 */
package com.ss.berris.feed;

import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

import indi.shinado.piping.config.InternalConfigs;
import indi.shinado.piping.feed.NotificationEvent;

/**
 * Feeds posted notifications to the home screen as NotificationEvents while the feed setting is on.
 */
public class NotificationListener extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!new InternalConfigs(this).isFeedEnabled()) {
            return;
        }
        Bundle extras = NotificationCompat.getExtras(sbn.getNotification());
        CharSequence title = extras.getCharSequence(NotificationCompat.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
        EventBus.getDefault().post(new NotificationEvent(sbn.getPackageName(),
                title == null ? null : title.toString(), text == null ? null : text.toString()));
    }
}

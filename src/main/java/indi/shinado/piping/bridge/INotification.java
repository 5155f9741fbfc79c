package indi.shinado.piping.bridge;

import indi.shinado.piping.feed.NotificationEvent;

/**
 * A theme that shows notifications the launcher passes on.
 */
public interface INotification {

    void onNotificationEvent(NotificationEvent event);
}

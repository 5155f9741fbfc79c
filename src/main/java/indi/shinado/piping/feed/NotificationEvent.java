package indi.shinado.piping.feed;

/**
 * Immutable event for a posted notification: the posting package, its title and its text.
 */
public final class NotificationEvent {

    private final String packageName;
    private final String title;
    private final String text;

    public NotificationEvent(String packageName, String title, String text) {
        this.packageName = packageName;
        this.title = title;
        this.text = text;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getTitle() {
        return title;
    }

    public final String getText() {
        return text;
    }
}

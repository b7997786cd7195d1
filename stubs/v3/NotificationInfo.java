// Stands in for CleverTap's NotificationInfo (renamed): whether a push is CleverTap's and should render.
package v3;

public final class NotificationInfo {
    public final boolean fromCleverTap;
    public final boolean shouldRender;
    public final int flags;

    public NotificationInfo(boolean fromCleverTap, boolean shouldRender, int flags) {
        this.fromCleverTap = fromCleverTap;
        this.shouldRender = shouldRender;
        this.flags = flags;
    }
}

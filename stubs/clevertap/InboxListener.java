// Stands in for CleverTap's inbox listener (CTInboxListener, renamed): told when the inbox is
// ready and when its messages change.
package clevertap;

public interface InboxListener {
    void setupInboxClick();

    void onDataLoaded();
}

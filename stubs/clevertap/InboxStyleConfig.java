// Stands in for CleverTap's CTInboxStyleConfig (renamed): the tabs, colours and title of the inbox screen.
package clevertap;

import java.io.Serializable;
import java.util.ArrayList;

public class InboxStyleConfig implements Serializable {
    public ArrayList<String> tabs;
    public String navBarColor;
    public String navBarTitleColor;
    public String tabBackgroundColor;
    public String selectedTabColor;
    public String tabUnselectedTextColor;
    public String tabSelectedTextColor;
    public String actionBarColor;
    public String navBarTitle;
    public String inboxBackgroundColor;

    /**
     * Every field starts null here, whereas CleverTap's CTInboxStyleConfig constructor fills in
     * default colours and a title.
     */
    public InboxStyleConfig() {
    }

    public InboxStyleConfig(InboxStyleConfig other) {
        tabs = other.tabs;
        navBarColor = other.navBarColor;
        navBarTitleColor = other.navBarTitleColor;
        tabBackgroundColor = other.tabBackgroundColor;
        selectedTabColor = other.selectedTabColor;
        tabUnselectedTextColor = other.tabUnselectedTextColor;
        tabSelectedTextColor = other.tabSelectedTextColor;
        actionBarColor = other.actionBarColor;
        navBarTitle = other.navBarTitle;
        inboxBackgroundColor = other.inboxBackgroundColor;
    }
}

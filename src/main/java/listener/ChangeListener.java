/*
 * Callback told which list item changed and what kind of change happened.
 */
package listener;

public
interface ChangeListener {
    
    void onChange(ListItem item, ListAction listAction);
}

/*
 * Kinds of change passed to ChangeListener.onChange alongside the affected item.
 */
package listener;

public
enum ListAction {

    Add,
    Remove,
    RemoveAll,
    Update,
    UpdateAll,
}

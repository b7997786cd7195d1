package listener;

/**
 * A list whose contents changed, as passed to ChangeListener.
 */
public interface ListItem {

    /** How many entries the list holds now. */
    int getCount();
}

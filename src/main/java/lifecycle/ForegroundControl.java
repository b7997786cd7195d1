package lifecycle;

/**
 * Something that knows whether the app is in the foreground and tells listeners when that changes.
 */
public interface ForegroundControl {

    /** Posts a foreground change to the registered listeners. */
    void dispatchForegroundChange(boolean inForeground);
}

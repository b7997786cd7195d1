package app.clevertap;

/** CleverTap's fallback when the manifest names no CLEVERTAP_IDENTIFIER: no identifiers. */
public final class UnavailableItemsListener {
    public static final String[] defaultIdentifiers = new String[0];

    private UnavailableItemsListener() {
    }
}

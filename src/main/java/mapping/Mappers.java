package mapping;

import app.callbacks2.MediaCallbacks;

/** The cashback transactions' mapper: the list as received. */
public final class Mappers {
    public static final MediaCallbacks listMapper = MediaCallbacks.LIST_IDENTITY_17;

    private Mappers() {
    }
}

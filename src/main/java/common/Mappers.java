package common;

import app.callbacks2.MediaCallbacks;

/** The STC Pay top-up confirmation's mapper: the top-up result as received. */
public final class Mappers {
    public static final MediaCallbacks responseMapper = MediaCallbacks.TOPUP_RESULT_IDENTITY;

    private Mappers() {
    }
}

package common;

import app.callbacks2.MediaCallbacks;
import com.garritra.models.STCPayTopupResult;

/** The STC Pay top-up confirmation's mapper: the top-up result as received. */
public final class Mappers {
    public static final io.reactivex.functions.Function<STCPayTopupResult, STCPayTopupResult> responseMapper = MediaCallbacks.TOPUP_RESULT_IDENTITY;

    private Mappers() {
    }
}

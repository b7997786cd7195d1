package common;

import app.callbacks2.MediaCallbacks;
import com.garritra.models.STCPayTopupResult;

/** The STC Pay top-up confirmation's mapper: the top-up result as received. */
public final class Mappers {
    public static final xk.d_2<STCPayTopupResult, STCPayTopupResult> responseMapper = MediaCallbacks.TOPUP_RESULT_IDENTITY;

    private Mappers() {
    }
}

package mapping;

import app.callbacks2.MediaCallbacks;
import com.garritra.models.CashbackTransaction;

import java.util.List;

/** The cashback transactions' mapper: the list as received. */
public final class Mappers {
    public static final io.reactivex.functions.Function<List<CashbackTransaction>, List<CashbackTransaction>> listMapper = MediaCallbacks.LIST_IDENTITY_17;

    private Mappers() {
    }
}

package callbacks;

import com.garritra.models.DeliveryAddress;

import java.util.Objects;

/** The delivery address just saved, as received (a null one fails the call). */
public final class ResponseMapper implements io.reactivex.functions.Function<DeliveryAddress, DeliveryAddress> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    public DeliveryAddress apply(DeliveryAddress address) {
        return Objects.requireNonNull(address, "it");
    }
}

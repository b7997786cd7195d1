package app.mapping;

import com.garritra.models.Order;

import java.util.Objects;

/** The order placed for free, as received (a null one fails the call). */
public final class ResponseMapper implements io.reactivex.functions.Function<Order, Order> {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    @Override
    public Order apply(Order order) {
        return Objects.requireNonNull(order, "it");
    }
}

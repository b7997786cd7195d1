// Stands in for an R8 lambda group of RxJava 2 Functions (renamed operators.RxOperators):
// verifyCoordinates passes the verified store list on, and fails when no store delivers to the point
// (an empty list), which the address map shows as its out-of-delivery-area marker.
package operators;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class RxOperators {
    public static final Function<List<?>, List<?>> verifyCoordinates = stores -> {
        if (Objects.requireNonNull(stores, "it").isEmpty()) throw new NoSuchElementException("no store delivers here");
        return stores;
    };

    private RxOperators() {
    }
}

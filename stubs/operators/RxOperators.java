// Stands in for an R8 lambda group of RxJava 2 Functions (renamed operators.RxOperators):
// verifyCoordinates passes the verified store list on unchanged, rejecting null.
package operators;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.Objects;

public final class RxOperators {
    public static final Function<List<?>, List<?>> verifyCoordinates = stores -> Objects.requireNonNull(stores, "it");

    private RxOperators() {
    }
}

// Stands in for RxJava 2's internal Functions (renamed functions.Functions): shared no-op callbacks.
package functions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class Functions {
    public static final Action EMPTY_ACTION = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
    public static final Consumer<Object> EMPTY_CONSUMER = io.reactivex.internal.functions.Functions.emptyConsumer();

    private Functions() {
    }
}

// Stands in for RxJava 2's internal Functions (renamed callbacks.DefaultCallbacks): no-op callbacks
// and the error handler that hands errors to RxJavaPlugins.
package callbacks;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class DefaultCallbacks {
    public static final Action EMPTY_ACTION = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
    public static final Consumer<Object> EMPTY_CONSUMER = io.reactivex.internal.functions.Functions.emptyConsumer();
    public static final Consumer<Throwable> ERROR_HANDLER = RxJavaPlugins::onError;

    private DefaultCallbacks() {
    }
}

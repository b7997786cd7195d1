// Stands in for RxJava 2's error-missing Consumer (renamed errors.ErrorConsumer): hands the error to RxJavaPlugins.
package errors;

import io.reactivex.plugins.RxJavaPlugins;

public final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}

// Stands in for RxJava 2's RxJavaPlugins (R8-renamed jl.a_2): the handler put in a receives every
// error RxJava cannot deliver (undeliverable ones as wk.c_2); without one the error goes to the
// thread's uncaught-exception handler.
package jl;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class a_2 {
    public static volatile Consumer<? super Throwable> a;

    static {
        RxJavaPlugins.setErrorHandler(error -> {
            Consumer<? super Throwable> handler = a;
            if (handler == null) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
                return;
            }
            handler.accept(error instanceof UndeliverableException ? new wk.c_2(error.getCause()) : error);
        });
    }

    private a_2() {
    }
}

/*
 * Shares stateless no-op callbacks as singletons, because one instance serves every caller, and
 * offers ConstantSupplier for fixed results. The toString of each no-op names its type for logs
 * and debugging.
 */
package seldetix;

import java.util.concurrent.Callable;

import functional.Action;
import functional.ThrowingConsumer;
import functional.ThrowingFunction;
import functional.ThrowingSupplier;

public final class EmptyFunctions {

    public static final Action EMPTY_ACTION = new EmptyAction();
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();
    public static final ThrowingConsumer<Object> EMPTY_CONSUMER = new EmptyConsumer();

    /**
     * apply, call and get all return the value captured at construction, and apply ignores its
     * argument, so one object fits a Callable, supplier or function slot alike.
     */
    public static final class ConstantSupplier<T, U> implements Callable<U>, ThrowingSupplier<U>, ThrowingFunction<T, U> {
        public final U value;

        public ConstantSupplier(U u) {
            this.value = u;
        }

        @Override 
        public U apply(T t) {
            return this.value;
        }

        @Override 
        public U call() {
            return this.value;
        }

        @Override 
        public U get() {
            return this.value;
        }
    }

    /**
     * run and accept do nothing, so callers can pass these wherever a callback is required but no
     * work is wanted.
     */
    public static final class EmptyAction implements Action {
        @Override
        public void run() {
        }

        @Override 
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyConsumer implements ThrowingConsumer<Object> {
        @Override 
        public void accept(Object obj) {
        }

        @Override 
        public String toString() {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyRunnable implements Runnable {
        @Override 
        public void run() {
        }

        @Override 
        public String toString() {
            return "EmptyRunnable";
        }
    }

}

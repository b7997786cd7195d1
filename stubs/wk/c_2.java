// Stands in for RxJava 2's UndeliverableException (R8-renamed wk.c_2); jl.a_2 hands the app's
// error handler this type for errors RxJava could not deliver.
package wk;

public final class c_2 extends IllegalStateException {
    public c_2(Throwable cause) {
        super("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with.", cause);
    }
}

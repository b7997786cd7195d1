package completion;

import functions.Function1;

/**
 * A value that completed normally together with what to run should the work be cancelled before
 * the value is taken.
 */
public final class CallbackResult {
    public final Object result;
    public final Function1 onCancellation;

    public CallbackResult(Object result, Function1 onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }

    @Override
    public String toString() {
        return "CallbackResult(result=" + result + ", onCancellation=" + onCancellation + ")";
    }
}

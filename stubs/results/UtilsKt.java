// Stands in for Kotlin's Result failure helper (createFailure, renamed): wraps a throwable as a failure value.
package results;

public final class UtilsKt {
    private UtilsKt() {
    }

    public static Object createFailure(Throwable cause) {
        return kotlin.ResultKt.createFailure(cause);
    }
}

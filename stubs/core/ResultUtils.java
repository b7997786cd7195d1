// Stand-in for Kotlin's Result.exceptionOrNull under a renamed package. The argument is a Result in
// its unboxed form, as a Continuation receives it: the value itself, or kotlin's failure wrapper.
package core;

import kotlin.Result;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}

// Part of the stand-ins for Kotlin's coroutine internals (package jm): builds a failed Result in the
// unboxed form continuations pass around.
package jm;

final class Results {
    private Results() {
    }

    static Object failure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}

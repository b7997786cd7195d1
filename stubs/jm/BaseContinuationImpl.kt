// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.BaseContinuationImpl under a renamed package:
// the base of a coroutine's state machine. invokeSuspend gets a result in its unboxed form: the value
// itself, or kotlin's failure wrapper.
package jm

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?>, Serializable {
    /** Runs the next step; returns its result, or COROUTINE_SUSPENDED. */
    protected abstract fun invokeSuspend(result: Any?): Any?

    protected open fun releaseIntercepted() {
    }

    /** A fresh coroutine for a suspend lambda with a receiver; lambdas that support it override this. */
    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    /**
     * Steps this continuation, and each completion that is one too, until one suspends; then hands
     * the outcome to the first completion of another kind.
     */
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param: Any? = result.fold({ it }, { Results.failure(it) })
        while (true) {
            val next = checkNotNull(current.completion) { "Trying to resume a continuation without completion" }
            val outcome: Any? = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                value
            } catch (e: Throwable) {
                Results.failure(e)
            }
            current.releaseIntercepted()
            if (next is BaseContinuationImpl) {
                current = next
                param = outcome
            } else {
                val error = core.ResultUtils.exceptionOrNull(outcome)
                next.resumeWith(if (error == null) Result.success(outcome) else Result.failure(error))
                return
            }
        }
    }
}

// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.RestrictedContinuationImpl under a renamed
// package: a state machine for the empty coroutine context.
package jm

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuationImpl(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {
    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}

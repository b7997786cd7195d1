// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.ContinuationImpl under a renamed package: a
// state machine that keeps its context and can be intercepted (dispatched) by it.
package jm

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(completion: Continuation<Any?>?, private val _context: CoroutineContext) :
    BaseContinuationImpl(completion) {
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context

    /** This continuation wrapped by the context's interceptor, made once; itself without one. */
    fun intercepted(): Continuation<Any?> =
        intercepted ?: (_context[ContinuationInterceptor]?.interceptContinuation(this) ?: this).also { intercepted = it }

    override fun releaseIntercepted() {
        val wrapped = intercepted
        if (wrapped != null && wrapped !== this) {
            _context[ContinuationInterceptor]?.releaseInterceptedContinuation(wrapped)
        }
        intercepted = this
    }
}

/*
 * Wraps a job as a future by registering a callback on the job in the constructor that settles the
 * underlying future. Every query, wait, listener and cancel call is delegated to that underlying
 * future.
 */
package app.future

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import wm.t0_2

internal class JobFuture<R> constructor(private val job: t0_2, private val underlying: a2.c_2<R> = a2.c_2()) :
    w9.a_2<R> {

    init {
        // A null argument requires the underlying future to be done already, or require throws
        // IllegalArgumentException. Any error other than cancellation is passed on by its cause
        // when it has one.
        job.r(false, true, { e ->
            if (e == null)
                require(underlying.isDone)
            else if (e is CancellationException)
                underlying.cancel(true)
            else
                underlying.k(e.cause ?: e)
        })
    }

    override fun isCancelled() = underlying.a is a2.a_2.c_2

    override fun isDone() = underlying.isDone

    override fun get(): R = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): R = underlying.get(timeout, unit)

    override fun a(runnable: Runnable, executor: Executor) {
        underlying.a(runnable, executor)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = underlying.cancel(mayInterruptIfRunning)
}

/*
 * These tests drive work onto the main looper under Robolectric and check when it runs. They cover
 * a coroutine dispatcher over a Handler, the Rx main scheduler and its workers, a composite of
 * disposables, a future bound to a coroutine Job, a foreground monitor with a grace period, and a
 * deferred task gated by its host. Each test queues work and checks that nothing has run yet. It
 * then drives the shared looper shadow `main` with idle or idleFor and checks what ran and in
 * which order. The foreground test also waits on background threads through settle, which advances
 * the shadow clock and idles the looper in rounds.
 */
package app.future

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.l0_2
import app.disposable.CompositeDisposable
import app.disposable.RunnableDisposable
import app.scheduler.AndroidSchedulers
import app.task.DeferredTask
import dispatch.TaskDispatcher
import dispatchers.HandlerDispatcher
import dispatchers.createHandler
import holders.ValueHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import jobs.JobHost
import jobs.JobParams
import jobs.JobResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lifecycle.ForegroundListener
import lifecycle.ForegroundMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.io.IOException
import java.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/** Running work on the main looper or a handler, disposing it, completing futures, following the foreground. */
@RunWith(RobolectricTestRunner::class)
class DispatchTest {
    /**
     * Shared looper shadow: idle() runs only tasks already due, while idleFor also moves the
     * shadow clock forward so delayed tasks come due.
     */
    private val main = shadowOf(Looper.getMainLooper())

    @Test
    fun handlerDispatcherRunsCoroutinesOnItsLooper() {
        val dispatcher = HandlerDispatcher(createHandler(Looper.getMainLooper(), true), "ui", false)
        val ran = mutableListOf<Boolean>()
        // launch posts the block to the handler instead of running it in place, so ran stays empty
        // until the looper is idled.
        CoroutineScope(dispatcher).launch { ran += Looper.myLooper() == Looper.getMainLooper() }
        assertEquals(emptyList<Boolean>(), ran)
        main.idle()
        assertEquals(listOf(true), ran)
        // The plain dispatcher always asks to dispatch, even though the test itself runs on the
        // main looper's thread.
        assertTrue(dispatcher.isDispatchNeeded(Job()))
        // The immediate variant sees it is already on its handler's looper, so it returns false
        // and would run in place.
        assertFalse(dispatcher.immediate.isDispatchNeeded(Job()))
        // The immediate dispatcher's name is the base name "ui" with ".immediate" appended.
        assertEquals("ui.immediate", dispatcher.immediate.toString())
        // Equality follows the handler alone here: a dispatcher over the same handler with a null
        // name and a true flag still compares equal.
        assertEquals(dispatcher, HandlerDispatcher(dispatcher.handler, null, true))
    }

    @Test
    fun mainSchedulerDeliversLaterAndWorkersDropDisposedWork() {
        val got = mutableListOf<Any>()
        // observeOn hands the value to the main looper, so it is not delivered during subscribe.
        Single.just("value").observeOn(AndroidSchedulers.MAIN).subscribe { v -> got += v }
        val timer = Observable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.MAIN).subscribe { got += "timer" }
        val worker = AndroidSchedulers.MAIN.createWorker()
        // The worker's 50 ms task is disposed before it can run, so "worker" never appears, even
        // after 100 ms pass below.
        worker.schedule({ got += "worker" }, 50, TimeUnit.MILLISECONDS)
        worker.dispose()
        assertEquals(emptyList<Any>(), got)
        // Only zero-delay work runs here: "value" arrives, while the 100 ms timer is not yet due.
        main.idle()
        assertEquals(listOf<Any>("value"), got)
        main.idleFor(Duration.ofMillis(100))
        assertEquals(listOf<Any>("value", "timer"), got)
        // The timer completes after its single emission, which disposes the subscription without
        // an explicit dispose call.
        assertTrue(timer.isDisposed)
    }

    @Test
    fun compositeDisposesEachChildOnceAndGathersTheirFailures() {
        val order = mutableListOf<String>()
        val composite = CompositeDisposable(1)
        val first = RunnableDisposable { order += "first" }
        composite.add(first)
        composite.add(RunnableDisposable { order += "second" })
        val removed = RunnableDisposable { order += "removed" }
        composite.add(removed)
        // removeAndDispose disposes a child that is present at once and reports true, which is why
        // "removed" comes first in order.
        assertTrue(composite.removeAndDispose(removed))
        // Disposing twice runs each child only once: order ends with three entries, in insertion
        // order, not five.
        composite.dispose()
        composite.dispose()
        assertEquals(listOf("removed", "first", "second"), order)
        assertTrue(first.isDisposed)
        // add on a disposed composite refuses the child, returns false and disposes the child on
        // the spot, so "late" is appended.
        assertFalse(composite.add(RunnableDisposable { order += "late" }))
        assertEquals("late", order.last())

        val failing = CompositeDisposable(0)
        failing.add(RunnableDisposable { throw IllegalStateException("one") })
        failing.add(RunnableDisposable { throw IllegalArgumentException("two") })
        // Both children are disposed even though each throws, and the failures come back together
        // as one RuntimeException.
        val error = assertThrows(RuntimeException::class.java) { failing.dispose() }
        // The thrown exception is an exceptions.CompositeException holding both failures: "one"
        // and "two" give a size of 2.
        assertEquals(2, (error as exceptions.CompositeException).exceptions.size)
    }

    /**
     * Delegates Job to a CompletableJob it keeps public, so the test can complete or cancel the
     * job that JobFuture watches.
     */
    private class HostedJob(val job: kotlinx.coroutines.CompletableJob = Job()) : wm.t0_2, Job by job

    @Test
    fun futureFollowsItsJob() {
        val failed = HostedJob()
        val future = JobFuture<String>(failed)
        assertFalse(future.isDone)
        // Failing the job finishes the future: isDone turns true, and get() wraps the job's
        // IOException in an ExecutionException.
        failed.job.completeExceptionally(IOException("offline"))
        assertTrue(future.isDone)
        assertTrue(assertThrows(ExecutionException::class.java) { future.get() }.cause is IOException)

        val cancelled = HostedJob()
        val other = JobFuture<String>(cancelled)
        // Cancelling the job, rather than failing it, makes the future report itself as cancelled.
        cancelled.job.cancel()
        assertTrue(other.isCancelled)
    }

    @Test
    fun foregroundEndsThreeSecondsAfterTheLastActivityStops() {
        val changes = mutableListOf<Boolean>()
        // The monitor does its timing through a TaskDispatcher, whose threads post back to the
        // main looper, so settle is needed below.
        val monitor = ForegroundMonitor(RuntimeEnvironment.getApplication(), TaskDispatcher())
        monitor.listeners += object : ForegroundListener {
            override fun onForegroundChanged(inForeground: Boolean) { changes += inForeground }
            override fun onActivityResumed(activity: Activity) {}
        }
        val first = Robolectric.buildActivity(Activity::class.java).get()
        val second = Robolectric.buildActivity(Activity::class.java).get()
        monitor.onActivityStarted(first)
        // The stop is followed by a start within the grace period, so no background change is
        // reported.
        monitor.onActivityStopped(first)
        monitor.onActivityStarted(second)   // within the grace period: still in the foreground
        // Four seconds is longer than the three-second delay the test name gives.
        settle(Duration.ofSeconds(4))
        // The first start reported nothing either: true is reported only after the monitor has
        // gone to the background, as the restart below shows.
        assertEquals(emptyList<Boolean>(), changes)
        monitor.onActivityStopped(second)
        settle(Duration.ofSeconds(4))
        assertEquals(listOf(false), changes)
        monitor.onActivityStarted(first)
        // Returning to the foreground needs only the main looper, with no waiting for other
        // threads.
        main.idle()
        assertEquals(listOf(false, true), changes)
    }

    /** Lets time pass for the dispatcher's worker and executor threads, then runs what they posted back. */
    private fun settle(time: Duration) {
        // The shadow clock is shared with the dispatcher's threads, so delayed work there comes
        // due at once.
        ShadowSystemClock.advanceBy(time)
        // 20 rounds of a 10 ms real sleep give about 200 ms for the background threads; each round
        // then runs what they posted to the main looper.
        repeat(20) {
            Thread.sleep(10)
            main.idle()
        }
    }

    @Test
    fun deferredTaskRunsItsHostsJobWhileTheHostIsActive() {
        val host = JobHost()
        val runner = runner.JobRunner { reason -> JobResult(reason, "ran", -1L) }
        val task = DeferredTask<Any, Any>(ValueHolder(host, l0_2(null, runner, null), JobParams.TimedOut))
        // execute runs the task synchronously: its result is read on the very next line.
        task.execute()
        // The result is the JobResult built by the runner lambda, with data "ran".
        assertEquals("ran", (task.result as JobResult<*>).data)
        host.active = false
        // A new task is built after the host is made inactive, so the runner is never called and
        // the result stays null.
        val idle = DeferredTask<Any, Any>(ValueHolder(host, l0_2(null, runner, null), JobParams.TimedOut))
        idle.execute()
        assertEquals(null, idle.result)
    }
}

// Stand-in for kotlinx.coroutines' Job as R8 renamed it (r: invokeOnCompletion with its flags);
// hands on to kotlinx.coroutines.
package wm

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

interface t0_2 : Job {
    @OptIn(InternalCoroutinesApi::class)
    fun r(onCancelling: Boolean, invokeImmediately: Boolean, handler: (Throwable?) -> Unit): DisposableHandle =
        invokeOnCompletion(onCancelling, invokeImmediately, handler)
}

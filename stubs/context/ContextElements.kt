// Stand-in for a shared coroutine context element under a renamed package: a handler that logs
// failures of the logging coroutines instead of crashing the app.
package context

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

object ContextElements {
    @JvmField
    val shared: CoroutineContext = CoroutineExceptionHandler { _, error -> Log.w("ContextElements", error) }
}

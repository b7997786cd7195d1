// Stand-in for the dispatcher that background work runs on, under a renamed package: Dispatchers.IO.
package context

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherHolder {
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

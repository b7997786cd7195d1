// Stand-in for kotlinx.coroutines' MainCoroutineDispatcher as R8 renamed it (I: dispatch,
// M: isDispatchNeeded, N: the immediate variant, S: the name it has as Dispatchers.Main); hands on to
// kotlinx.coroutines' CoroutineDispatcher. (It cannot extend MainCoroutineDispatcher itself: its
// subclasses declare their own property named immediate.)
package wm

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class b1_2 : CoroutineDispatcher() {
    abstract fun I(context: CoroutineContext, block: Runnable)

    open fun M(context: CoroutineContext): Boolean = true

    abstract fun N(): b1_2

    final override fun dispatch(context: CoroutineContext, block: Runnable) = I(context, block)

    final override fun isDispatchNeeded(context: CoroutineContext): Boolean = M(context)

    /** "Dispatchers.Main" when this is the installed main dispatcher, otherwise null. */
    fun S(): String? = if (Dispatchers.Main as Any === this) "Dispatchers.Main" else null
}

package dispatchers

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import wm.b1_2

class HandlerDispatcher(
    val handler: Handler,
    val name: String?,
    val invokeImmediately: Boolean
) : BaseDispatcher() {

    @Volatile
    private var _immediate: HandlerDispatcher? = if (invokeImmediately) this else null
    /**
     * A new paired instance sets _immediate to itself on construction, so the chain stops there.
     */
    val immediate: HandlerDispatcher = _immediate ?: HandlerDispatcher(handler, name, true).also { _immediate = it }

    override fun I(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun M(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun N(): b1_2 = immediate

    // Equal when both wrap the same handler
    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler === handler

    /**
     * Identity hash of the handler, matching equals, so both paired instances hash alike.
     */
    override fun hashCode(): Int = System.identityHashCode(handler)


    override fun toString(): String = S() ?: (name ?: handler.toString()) + if (invokeImmediately) ".immediate" else ""
}

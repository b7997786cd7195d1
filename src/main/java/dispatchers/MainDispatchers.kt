package dispatchers

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher on the main looper, or null when it cannot be created
private val mainDispatcher: BaseDispatcher? =
    runCatching<BaseDispatcher> { HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false) }.getOrNull()

/**
 * An async handler's messages are not held back by synchronization barriers, such as those posted
 * while a frame is pending.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            // API 28 and later provide Handler.createAsync, reached here through reflection.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }
        // Older platforms: use the hidden async constructor when it exists
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            // Without the hidden constructor, fall back to an ordinary synchronous handler.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
    return Handler(looper)
}

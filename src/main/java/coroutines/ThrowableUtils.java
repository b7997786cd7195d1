package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Builds the coroutine scope a repository launches its work in.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** A scope over context; a job is added when the context has none, so the scope can be cancelled. */
    public static CoroutineScope createCoroutineScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}

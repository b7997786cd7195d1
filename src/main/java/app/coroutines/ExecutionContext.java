package app.coroutines;

import kotlin.coroutines.CoroutineContext;

/** The coroutine context a failed coroutine ran in (CommonUtils.handleCoroutineException looks its handler up). */
public interface ExecutionContext extends CoroutineContext {
}

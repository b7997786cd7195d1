/*
 * Sealed parent of HandlerDispatcher; subclasses must share its package and module.
 */
package dispatchers

import wm.b1_2

sealed class BaseDispatcher : b1_2()

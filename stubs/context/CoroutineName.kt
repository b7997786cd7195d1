// Stand-in for kotlinx.coroutines' CoroutineName under a renamed package: the context element is
// kotlinx.coroutines' own.
package context

import kotlin.coroutines.CoroutineContext

class CoroutineName(val name: String) : CoroutineContext by kotlinx.coroutines.CoroutineName(name)

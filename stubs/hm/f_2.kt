// Stand-in for Kotlin's kotlin.coroutines.CoroutineContext as R8 renamed it: the same type.
package hm

typealias f_2 = kotlin.coroutines.CoroutineContext

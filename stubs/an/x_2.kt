// Stands in for OkHttp's Interceptor (R8-renamed an.x_2): the same type as okhttp3.Interceptor.
package an

typealias x_2 = okhttp3.Interceptor

// Stands in for OkHttp's Authenticator (R8-renamed an.c_2): the same type as okhttp3.Authenticator.
package an

typealias c_2 = okhttp3.Authenticator

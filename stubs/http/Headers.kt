// Stands in for Retrofit's @Headers under a renamed package (http.Headers): the same annotation as retrofit2.http.Headers.
package http

typealias Headers = retrofit2.http.Headers

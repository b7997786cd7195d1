// Stands in for Retrofit's @FormUrlEncoded under a renamed package (http.FormUrlEncoded): the same annotation as retrofit2.http.FormUrlEncoded.
package http

typealias FormUrlEncoded = retrofit2.http.FormUrlEncoded

// Stands in for Retrofit's @POST under a renamed package (http.POST): the same annotation as retrofit2.http.POST.
package http

typealias POST = retrofit2.http.POST

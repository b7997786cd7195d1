// Stands in for Retrofit's @Field under a renamed package (http.Field): the same annotation as retrofit2.http.Field.
package http

typealias Field = retrofit2.http.Field

// Stands in for Gson's TypeToken (R8-renamed mb.a_2): the same class as com.google.gson.reflect.TypeToken.
package mb

typealias a_2<T> = com.google.gson.reflect.TypeToken<T>

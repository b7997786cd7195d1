package network

/** A single Retrofit call (executed synchronously by the token refresh). */
typealias Call<T> = retrofit2.Call<T>

/*
 * An OkHttp interceptor that checks the device's connectivity through ConnectivityManager before
 * each request and only then lets the chain proceed.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import app.errors.AppErrors
import okhttp3.Interceptor
import okhttp3.Response

/** Fails a request at once, with [NoConnectivityException], while the device has no network. */
class ConnectivityInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing network info counts as offline, the same as a network that is present but not
        // connected; the request then never reaches the chain.
        @Suppress("DEPRECATION")
        if (manager.activeNetworkInfo?.isConnected != true) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }

    class NoConnectivityException : AppErrors.NetworkException("No network connection")
}

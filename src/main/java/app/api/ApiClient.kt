/*
 * Builds the network stack for the repository. Construction makes a plain client only to back the
 * AuthorizationAPI refresh service, then a second client whose authenticator is a
 * TokenRefreshInterceptor over that service, and createRetrofit wraps that second client into the
 * retrofit field. Both clients share the same timeouts, TLS factory, interceptors and certificate
 * pins.
 */
package app.api

import an.a0_2
import an.h_2
import okhttp3.Interceptor
import app.callbacks2.MediaCallbacks
import app.config.AppGlobals
import auth.TokenRefreshInterceptor
import com.google.gson.Gson
import com.garritra.service.AuthHeaderInterceptor
import com.garritra.service.AuthorizationAPI
import com.garritra.service.TlsSocketFactory
import com.garritra.service.UnsupportedVersionInterceptor
import do_.c0_2
import do_.f_2
import do_.s_2
import eo.g_2
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager

class ApiClient
constructor(
    val sessionProvider: SessionStore,
    val gson: Gson,
) {

    // Read as seconds; both the connect and read timeouts of every client default to it, so each
    // gets 15 s.
    val timeout: Long = 15

    val authInterceptor = AuthHeaderInterceptor(sessionProvider)

    val retryInterceptor = UnsupportedVersionInterceptor()

    // Its first trust manager is cast to X509TrustManager in buildOkHttpClient; any other type
    // there throws ClassCastException when a client is built.
    val sslConfig = TlsSocketFactory()

    lateinit var retrofit: c0_2

    init {

        val clients = hashMapOf<String, a0_2>()
        // Built first because the authenticator below needs it. Its client has no authenticator,
        // so refresh calls never pass through TokenRefreshInterceptor, though they still carry
        // both interceptors.
        val refreshTokenService = createRetrofit(buildOkHttpClient()).b(AuthorizationAPI::class.java)

        retrofit = createRetrofit(
            buildOkHttpClient(
                authenticator = TokenRefreshInterceptor(sessionProvider, refreshTokenService)
            )
        )

        jl.a_2.a = MediaCallbacks.LOG_UNDELIVERABLE
    }

    // Every parameter defaults to this instance's settings, so the two init calls differ only in
    // whether an authenticator is passed.
    private fun buildOkHttpClient(
        connectTimeout: Long = timeout,
        readTimeout: Long = timeout,
        authInterceptor: Interceptor = this.authInterceptor,
        versionInterceptor: Interceptor = this.retryInterceptor,
        authenticator: okhttp3.Authenticator? = null,
    ): a0_2 {
        val builder = a0_2.a_2()
        builder.w = bn.c_2.b("timeout", connectTimeout, TimeUnit.SECONDS)
        builder.c(readTimeout, TimeUnit.SECONDS)
        builder.d(sslConfig, sslConfig.trustManagers[0] as X509TrustManager)

        builder.a(authInterceptor)

        builder.a(versionInterceptor)

        if (authenticator != null) {
            builder.g = authenticator
        }

        // Certificate pins for the API host
        val pins = mutableListOf<h_2.b_2>()

        // Each of the four loops adds one sha256 pin for the same wildcard host pattern, and the
        // collected pins are handed over below as a set.
        for (pin in arrayOf<String>("sha256/0s9CNV+hWBXucgCdadc17R5iTZiYbnmlBSUbuvWqbao=")) {
            pins.add(h_2.b_2("*.food-app.example", pin))
        }
        for (pin in arrayOf<String>("sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")) {
            pins.add(h_2.b_2("*.food-app.example", pin))
        }
        for (pin in arrayOf<String>("sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")) {
            pins.add(h_2.b_2("*.food-app.example", pin))
        }
        for (pin in arrayOf<String>("sha256/ntVjO1rKO6K73etfo9/FV/3S+ZEhikH6I0t41lw8hGc=")) {
            pins.add(h_2.b_2("*.food-app.example", pin))
        }
        builder.b(h_2(pins.toSet(), null))
        return a0_2(builder)
    }

    @Suppress("UNCHECKED_CAST")
    fun createRetrofit(client: a0_2): c0_2 {
        // platform.a decides whether the extra call adapter f_2.a and the trailing converter s_2.a
        // are appended.
        val platform = do_.w_2.c

        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<do_.c_2.a_2>()
        converterFactories.add(fo.a_2(gson))
        callAdapterFactories.add(g_2(null, false))
        val builder = an.w_2.a_2()

        // The system property garritra.baseUrl points the client at another host (a local server).
        builder.d(null, System.getProperty("garritra.baseUrl", "https://mobile.food-app.example/api/v1/public/"))
        val baseUrl = builder.a()

        val pathSegments = baseUrl.g
        // A base URL without a trailing slash, for example one set through the system property,
        // throws here; since init calls this, the ApiClient constructor and the lazy instance fail
        // with it.
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }

        // Make a defensive copy of adapters and add the default Call adapter.
        val executor = platform.a()
        // Resulting adapter order: the g_2 adapter, then f_2.a when platform.a is true, then the
        // i_2 adapter built on the platform executor.
        val adapters = ArrayList<do_.c_2.a_2>(callAdapterFactories)

        val defaultAdapter = do_.i_2(executor)
        adapters.addAll(
            if (platform.a) listOf(f_2.a, defaultAdapter) else listOf(defaultAdapter)
        )

        // Built-in converters first, then the configured ones.
        val converters = ArrayList<Any>(converterFactories.size + 1 + if (platform.a) 1 else 0)
        // The capacity above matches what is added: with the single Gson factory that is 3 entries
        // when platform.a is true and 2 otherwise, with do_.a_2 always first.
        converters.add(do_.a_2())
        converters.addAll(converterFactories)
        converters.addAll(
            if (platform.a) listOf(s_2.a) else emptyList<Any>()
        )

        return c0_2(
            client,
            baseUrl,
            Collections.unmodifiableList(converters) as List<Nothing>,
            Collections.unmodifiableList(adapters),
            executor,
            false
        )
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the first access builds one ApiClient, pulling
         * in SessionStore.instance first, and later accesses reuse it.
         */
        val instance = lazy {
            ApiClient(
                SessionStore.instance.value,
                AppGlobals.instance.gson,
            )
        }
    }
}

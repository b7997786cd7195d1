// Stands in for OkHttp's OkHttpClient (R8-renamed an.a0_2) and its Builder (a_2), handing on to
// okhttp3.OkHttpClient. Builder: a = addInterceptor, b = certificatePinner, c = readTimeout,
// d = sslSocketFactory, w = connect timeout in ms, g = authenticator.
package an;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;
import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class a0_2 {
    public final OkHttpClient client;

    public a0_2(a_2 builder) {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(builder.w, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeoutMillis, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            b.addInterceptor(interceptor);
        }
        if (builder.g != null) {
            b.authenticator(builder.g);
        }
        if (builder.sslSocketFactory != null) {
            b.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
        }
        if (builder.certificatePinner != null) {
            b.certificatePinner(builder.certificatePinner.pinner);
        }
        client = b.build();
    }

    public static final class a_2 {
        public int w = 10_000;
        public Authenticator g;
        final List<Interceptor> interceptors = new ArrayList<>();
        int readTimeoutMillis = 10_000;
        SSLSocketFactory sslSocketFactory;
        X509TrustManager trustManager;
        h_2 certificatePinner;

        public a_2 a(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public a_2 b(h_2 pinner) {
            certificatePinner = pinner;
            return this;
        }

        public a_2 c(long timeout, TimeUnit unit) {
            readTimeoutMillis = bn.c_2.b("timeout", timeout, unit);
            return this;
        }

        /**
         * Null arguments are stored here, and a null factory makes the build skip TLS settings,
         * whereas OkHttp's builder throws on null.
         */
        public a_2 d(SSLSocketFactory factory, X509TrustManager trustManager) {
            sslSocketFactory = factory;
            this.trustManager = trustManager;
            return this;
        }
    }
}

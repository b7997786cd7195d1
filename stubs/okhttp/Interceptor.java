// Stands in for OkHttp's Interceptor in a renamed package (okhttp.Interceptor); asOkHttp runs one
// in a real okhttp3 client.
package okhttp;

import java.io.IOException;

public interface Interceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }

    static okhttp3.Interceptor asOkHttp(Interceptor interceptor) {
        return chain -> interceptor.intercept(new Chain() {
            @Override
            public Request request() {
                return new Request(chain.request());
            }

            @Override
            public Response proceed(Request request) throws IOException {
                return new Response(chain.proceed(request.toOkHttp()));
            }
        }).response;
    }
}

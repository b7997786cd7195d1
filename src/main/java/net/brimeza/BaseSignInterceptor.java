package net.brimeza;

import java.io.IOException;

import okhttp.Interceptor;
import okhttp.Request;
import okio.Buffer;
import signing.AuthRequest;

/**
 * An interceptor that signs requests: sign turns a request into the text to sign (method, URL and
 * body) and lets the subclass build the signed request from it.
 */
public abstract class BaseSignInterceptor implements Interceptor {

    public abstract Request signRequest(Request origin, AuthRequest payload) throws IOException;

    public Request sign(Request request) throws IOException {
        String body = null;
        if (request.body != null) {
            Buffer buffer = new Buffer();
            request.body.body.writeTo(buffer);
            body = buffer.readUtf8();
        }
        return signRequest(request, new AuthRequest(request.method, request.url.url, body));
    }
}

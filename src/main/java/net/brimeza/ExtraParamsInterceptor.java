/*
 * Passes the current token's expire time and value to a copy of each outgoing request under the
 * names expireTime and token, then proceeds. When TokenManager holds no token, the original
 * request goes on unchanged.
 */
package net.brimeza;

import okhttp.Interceptor;
import okhttp.Request;
import okhttp.Response;

import token.Token;
import token.TokenManager;

import java.io.IOException;

public class ExtraParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final Token token = TokenManager.getInstance().getToken();
        final Request realRequest;
        if (token == null) {
            realRequest = request;
        } else {
            final Request.Builder builder = new Request.Builder(request);
            builder.c("expireTime", String.valueOf(token.getExpireTime()));
            builder.c("token", token.getValue());
            realRequest = builder.build();
        }
        return chain.proceed(realRequest);
    }
}

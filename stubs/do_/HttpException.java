// Stands in for Retrofit's HttpException under a renamed name (do_.HttpException): a non-2xx
// response. It is the app's network.HttpException (code, statusCode) and network.ApiErrors.HttpError,
// and the root of the renamed HttpException types (do_.HttpException <- api <- http <- rest <- retrofit <- do_.j_2); the
// error body is read once here so every view of it can read it again.
package do_;

import java.io.IOException;

public class HttpException extends network.ApiErrors.HttpError {
    protected final byte[] errorBytes;
    public final transient retrofit2.Response<?> retrofitResponse;

    public HttpException(retrofit2.Response<?> response) {
        super(response.code(), response.message());
        this.retrofitResponse = response;
        byte[] bytes;
        try {
            bytes = an.h0_2.read(response.errorBody());
        } catch (IOException e) {
            bytes = null;
        }
        this.errorBytes = bytes;
    }
}

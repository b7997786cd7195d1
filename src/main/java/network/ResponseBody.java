package network;

import okhttp3.MediaType;
import okio.BufferedSource;

/** A response body as the error handlers read it: an OkHttp body that hands on to the one received. */
public final class ResponseBody extends okhttp3.ResponseBody {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}

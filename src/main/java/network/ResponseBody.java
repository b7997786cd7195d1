package network;

import okhttp3.MediaType;

/** A response body as the error handlers read it: the bytes received, readable again (see an.h0_2). */
public class ResponseBody extends okhttp.ResponseBody {
    public ResponseBody(byte[] bytes, MediaType contentType) {
        super(bytes, contentType);
    }
}

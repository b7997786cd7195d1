// Stands in for Huawei Location Kit's (location-lite) signing payload (renamed): what is signed.
package signing;

public class AuthRequest {
    public final String method;
    public final String url;
    public final String body;

    public AuthRequest(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    /** The text the signature covers. */
    public String canonical() {
        return method + "\n" + url + "\n" + (body == null ? "" : body);
    }
}

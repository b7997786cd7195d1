// Stands in for OkHttp's HttpUrl in a renamed package (okhttp.HttpUrl): the URL text under the
// names the renamed copies read (url, value, text, urlString).
package okhttp;

public class HttpUrl extends an.w_2 {
    public final String url;
    public final String value;
    public final String text;
    public final String urlString;

    public HttpUrl(okhttp3.HttpUrl httpUrl) {
        super(httpUrl);
        this.url = j;
        this.value = j;
        this.text = j;
        this.urlString = j;
    }
}

// Stands in for OkHttp's HttpUrl (R8-renamed an.w_2), a view of an okhttp3.HttpUrl:
// g = path segments, j = the URL text. a_2 is its Builder (d = parse against a base, a = build).
package an;

import java.util.List;

public class w_2 {
    public final okhttp3.HttpUrl httpUrl;
    public final List<String> g;
    public final String j;

    public w_2(okhttp3.HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
        this.g = httpUrl.pathSegments();
        this.j = httpUrl.toString();
    }

    @Override
    public String toString() {
        return j;
    }

    public static final class a_2 {
        private okhttp3.HttpUrl parsed;

        public a_2 d(w_2 base, String input) {
            parsed = base == null ? okhttp3.HttpUrl.get(input) : base.httpUrl.resolve(input);
            if (parsed == null) {
                throw new IllegalArgumentException("Invalid URL: " + input);
            }
            return this;
        }

        public w_2 a() {
            if (parsed == null) {
                throw new IllegalStateException("url == null");
            }
            return new w_2(parsed);
        }
    }
}

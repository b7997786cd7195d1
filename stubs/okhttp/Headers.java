// Stands in for OkHttp's Headers in a renamed package (okhttp.Headers), wrapping okhttp3.Headers.
// Builder: a = add, b = set, d = removeAll. Companion: a checks a name, b checks a value.
package okhttp;

public final class Headers {
    public static final Companion Companion = new Companion();

    public final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String get(String name) {
        return headers.get(name);
    }

    public Builder newBuilder() {
        return new Builder(headers.newBuilder());
    }

    public static final class Builder {
        private final okhttp3.Headers.Builder builder;

        public Builder() {
            this(new okhttp3.Headers.Builder());
        }

        Builder(okhttp3.Headers.Builder builder) {
            this.builder = builder;
        }

        public Builder a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public Builder b(String name, String value) {
            builder.set(name, value);
            return this;
        }

        public Builder d(String name) {
            builder.removeAll(name);
            return this;
        }

        public Headers build() {
            return new Headers(builder.build());
        }
    }

    public static final class Companion {
        public void a(String name) {
            if (name.isEmpty()) {
                throw new IllegalArgumentException("name is empty");
            }
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c <= '\u0020' || c >= '\u007f') {
                    // This stub prints the char code in decimal, whereas OkHttp prints it in hex.
                    throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
                }
            }
        }

        public void b(String value, String name) {
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c != '\t' && (c < '\u0020' || c >= '\u007f')) {
                    // This stub prints the char code in decimal and leaves the value out of the
                    // message, whereas OkHttp prints the code in hex.
                    throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value");
                }
            }
        }
    }
}

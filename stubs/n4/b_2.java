// Stands in for Google datatransport's CCT backend (shrunk name): a = the JSON encoder, g = read
// timeout in ms; a_2 is one upload request, b_3 its response (status, redirect, next wait in ms).
package n4;

import java.net.URL;

public final class b_2 {
    public final ua.a_2 a;
    public final int g;

    public b_2(ua.a_2 a, int g) {
        this.a = a;
        this.g = g;
    }

    public static final class a_2 {
        public final URL a;
        public final o4.j_2 b;
        public final String c;

        public a_2(URL a, o4.j_2 b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int a, URL b, long c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}

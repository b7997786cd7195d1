// Stands in for OkHttp's CertificatePinner (R8-renamed an.h_2), built from its pins (h_2.b_2)
// into an okhttp3.CertificatePinner.
package an;

import java.util.Objects;
import java.util.Set;

public final class h_2 {
    public final okhttp3.CertificatePinner pinner;

    /** The second argument is OkHttp's certificate chain cleaner; OkHttp picks its own. */
    public h_2(Set<b_2> pins, Object certificateChainCleaner) {
        okhttp3.CertificatePinner.Builder builder = new okhttp3.CertificatePinner.Builder();
        for (b_2 pin : pins) {
            builder.add(pin.pattern, pin.pin);
        }
        pinner = builder.build();
    }

    /** One pin: a host pattern such as "*.example.com" and a "sha256/..." hash. */
    public static final class b_2 {
        public final String pattern;
        public final String pin;

        public b_2(String pattern, String pin) {
            this.pattern = pattern;
            this.pin = pin;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof b_2 && ((b_2) other).pattern.equals(pattern) && ((b_2) other).pin.equals(pin);
        }

        @Override
        public int hashCode() {
            return Objects.hash(pattern, pin);
        }
    }
}

// Stands in for Glide's Options under a shrunk name (the real class is final): holds a real Options.
package g2;

import com.bumptech.glide.load.Options;

public final class e_2 {
    public final Options options;

    public e_2(Options options) {
        this.options = options;
    }
}

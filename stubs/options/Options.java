// Stands in for Glide's Options (renamed; the real class is final): holds a real Options.
package options;

public final class Options {
    public final com.bumptech.glide.load.Options options;

    public Options(com.bumptech.glide.load.Options options) {
        this.options = options;
    }
}

// Stand-in for ExoPlayer 2's Metadata under a renamed package: a list of metadata entries.
package metadata;

public final class Metadata {
    public final Object[] entries;
    public final int size;

    public Metadata(Object... entries) {
        this.entries = entries;
        this.size = entries.length;
    }
}

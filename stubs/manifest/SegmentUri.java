// Stand-in for ExoPlayer 2's RangedUri under a renamed package: a byte range of a resource.
package manifest;

public final class SegmentUri {
    public final long start;
    /** -1 for the rest of the resource. */
    public final long length;
    public final String uri;

    public SegmentUri(String uri, long start, long length) {
        this.uri = uri;
        this.start = start;
        this.length = length;
    }
}

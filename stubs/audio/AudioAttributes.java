// Stand-in for ExoPlayer 2's AudioAttributes under a renamed package (contentType 1 is speech).
package audio;

import com.google.android.exoplayer2.Bundleable;

public final class AudioAttributes implements Bundleable {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;

    /** The last argument is R8's unused marker parameter. */
    public AudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, Object unused) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }
}

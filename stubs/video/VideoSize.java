// Stand-in for ExoPlayer 2's VideoSize under a renamed package.
package video;

import com.google.android.exoplayer2.Bundleable;

public final class VideoSize implements Bundleable {
    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }
}

// Stand-in for ExoPlayer 2's PercentageRating: unrated, or a percentage from 0 to 100.
package com.google.android.exoplayer2;

public final class PercentageRating extends Rating {
    /** -1 when unrated. */
    public final float percent;

    public PercentageRating() {
        percent = -1f;
    }

    public PercentageRating(float percent) {
        if (percent < 0f || percent > 100f) throw new IllegalArgumentException("percent must be in [0, 100]");
        this.percent = percent;
    }

    public static String keyForField(int field) {
        return key(field);
    }
}

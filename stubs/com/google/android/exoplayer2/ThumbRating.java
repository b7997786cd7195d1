// Stand-in for ExoPlayer 2's ThumbRating: unrated, thumbs up or thumbs down.
package com.google.android.exoplayer2;

public final class ThumbRating extends Rating {
    public final boolean rated;
    public final boolean isThumbsUp;

    public ThumbRating() {
        rated = false;
        isThumbsUp = false;
    }

    public ThumbRating(boolean isThumbsUp) {
        rated = true;
        this.isThumbsUp = isThumbsUp;
    }

    public static String keyForField(int field) {
        return key(field);
    }
}

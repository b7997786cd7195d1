// Stand-in for ExoPlayer 2's StarRating: unrated, or a number of stars out of maxStars.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's StarRating, this stub defines no equals or hashCode, so ratings compare by
 * identity.
 */
public final class StarRating extends Rating {
    public final int maxStars;
    /** -1 when unrated. */
    public final float starRating;

    public StarRating(int maxStars) {
        if (maxStars <= 0) throw new IllegalArgumentException("maxStars must be a positive integer");
        this.maxStars = maxStars;
        this.starRating = -1f;
    }

    public StarRating(int maxStars, float starRating) {
        if (maxStars <= 0) throw new IllegalArgumentException("maxStars must be a positive integer");
        if (starRating < 0f || starRating > maxStars) throw new IllegalArgumentException("starRating is out of range [0, maxStars]");
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    public static String keyForField(int field) {
        return key(field);
    }
}

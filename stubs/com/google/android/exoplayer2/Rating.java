// Stand-in for ExoPlayer 2's Rating: the base of the rating kinds, whose Creator rebuilds the kind
// stored under field 0 (1 percentage, 2 stars, 3 thumbs).
package com.google.android.exoplayer2;

public abstract class Rating implements Bundleable {
    public static final Bundleable.Creator<Rating> CREATOR = bundle -> {
        int type = bundle.getInt(Integer.toString(0, 36), -1);
        String key1 = Integer.toString(1, 36);
        String key2 = Integer.toString(2, 36);
        switch (type) {
            case 1: {
                float percent = bundle.getFloat(key1, -1f);
                return percent == -1f ? new PercentageRating() : new PercentageRating(percent);
            }
            case 2: {
                float stars = bundle.getFloat(key2, -1f);
                int maxStars = bundle.getInt(key1, 5);
                return stars == -1f ? new StarRating(maxStars) : new StarRating(maxStars, stars);
            }
            case 3:
                return bundle.getBoolean(key1, false) ? new ThumbRating(bundle.getBoolean(key2, false)) : new ThumbRating();
            default:
                throw new IllegalArgumentException("Unknown RatingType: " + type);
        }
    };

    Rating() {
    }

    /** The Bundle key of a field: its number in base 36. */
    static String key(int field) {
        return Integer.toString(field, 36);
    }
}

// Stands in for Glide's DrawableTransitionOptions factory under a shrunk name: c = withCrossFade.
package s2;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class c_2 {
    private c_2() {
    }

    public static DrawableTransitionOptions c() {
        return DrawableTransitionOptions.withCrossFade();
    }
}

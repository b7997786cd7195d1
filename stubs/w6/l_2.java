// Stand-in for ExoPlayer 2's FlagSet as R8 renamed it: a set of int flags.
package w6;

import android.util.SparseBooleanArray;

public final class l_2 {
    /** The flags that are set. */
    public final SparseBooleanArray flags;

    /** The second argument is R8's unused marker parameter. */
    public l_2(SparseBooleanArray flags, Object unused) {
        this.flags = flags;
    }
}

// Stand-in for ExoPlayer 2's TrackGroup as R8 renamed it (d: its Creator, which rebuilds the formats
// stored as a list under key "0").
package z5;

import java.util.List;

import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.o_2;

public final class r0_2 implements g_2 {
    public static final g_2.a_2<r0_2> d = bundle -> {
        List<o_2> formats = w6.b_2.b(o_2.N, bundle.getParcelableArrayList(Integer.toString(0, 36)),
                java.util.Collections.emptyList());
        return new r0_2(formats.toArray(new o_2[0]));
    };

    public final int length;
    public final o_2[] formats;

    public r0_2(o_2... formats) {
        if (formats.length == 0) throw new IllegalArgumentException("A track group needs at least one format");
        this.formats = formats;
        this.length = formats.length;
    }
}

// Stand-in for ExoPlayer 2's metadata Metadata as R8 renamed it: media metadata carried in a Bundle
// as a Parcelable.
package q5;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
}

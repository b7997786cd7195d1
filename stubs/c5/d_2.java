// Stand-in for ExoPlayer 2's DrmInitData as R8 renamed it: DRM data carried in a Bundle as a Parcelable.
package c5;

import android.os.Parcelable;

public abstract class d_2 implements Parcelable {
}

// Stand-in for a Parcel helper under a renamed package: writes a presence flag, then the value.
package parcel;

import android.os.Parcel;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeFlagAndInt(Parcel out, int flag, int value) {
        out.writeInt(flag);
        out.writeInt(value);
    }
}

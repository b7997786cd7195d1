// Stands in for a parcel helper (renamed): writes a presence flag, then the int.
package vh;

import android.os.Parcel;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeIntWithFlag(Parcel parcel, int flag, int value) {
        parcel.writeInt(flag);
        parcel.writeInt(value);
    }
}

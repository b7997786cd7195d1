/*
 * Holds the paging and filter settings for a list and can be passed between components as a
 * Parcelable. writeToParcel and CREATOR must handle the fields in the same order, since a parcel
 * carries no field names. Each nullable Int travels as a presence flag plus a value. The internal
 * hidden flag is not written, so a copy read back from a parcel starts with hidden false.
 */
package app.recycler

import android.os.Parcel
import android.os.Parcelable

class ListFilter(
        @JvmField var page: Int? = null,
        @JvmField var query: String? = null,
        @JvmField var limit: Int? = null,
        @JvmField var sortOrder: String? = null,
        var active: Boolean = false,
        var status: Int? = null) : Parcelable {

    @JvmField internal var hidden = false

    /**
     * Enabled only when neither hidden nor active, e.g. active true makes this false whatever
     * hidden is.
     */
    fun isEnabled() = !hidden && !active

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // A nullable Int is written as a presence flag followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copied to a local val because a var property cannot be smart-cast to Int after the null
        // check.
        val page = page
        if (page == null) {
            // Example: page 2 writes 1 then 2, while a null page writes only 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(page)
        }
        out.writeString(query)
        val limit = limit
        if (limit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(limit)
        }
        out.writeString(sortOrder)
        // Booleans go as 1 or 0; createFromParcel treats any non-zero value as true.
        out.writeInt(if (active) 1 else 0)
        val status = status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ListFilter> = object : Parcelable.Creator<ListFilter> {
            override fun createFromParcel(parcel: Parcel): ListFilter {
                // Kotlin evaluates named arguments in the order they are written, so these reads
                // consume the parcel in the order writeToParcel wrote it. Each presence flag is
                // read first, and the value only when the flag is non-zero.
                return ListFilter(
                        page = if (parcel.readInt() == 0) null else parcel.readInt(),
                        query = parcel.readString(),
                        limit = if (parcel.readInt() == 0) null else parcel.readInt(),
                        sortOrder = parcel.readString(),
                        active = parcel.readInt() != 0,
                        status = if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<ListFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}

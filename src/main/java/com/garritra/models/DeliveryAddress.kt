/*
 * Describes a delivery address with coordinates and an optional linked Store, deserialized by Gson
 * and passed along as a Parcelable. The delivery flags come from the store and default to false
 * when no store is attached. Parcel fields use one fixed order. The store comes last, preceded by
 * a 0/1 flag, and is handled by Store's own parcel format.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryAddress(
    val id: Int,
    val name: String? = "",
    val city: String?,
    val street: String?,
    val apartment: String?,
    @SerializedName("door_number")
    val doorNumber: String?,
    val lat: Double,
    val lng: Double,
    val store: Store? = null
) : Parcelable {
    /**
     * The store is read only when the preceding flag is non-zero, and it consumes its fields from
     * this same parcel right after that flag.
     */
    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readInt().takeIf { it != 0 }?.let {
            Store.CREATOR.createFromParcel(source)
        }
    )

    /**
     * For example, street "Main", apartment "4", door "12" and city "Oslo" give "Main 4/12, Oslo",
     * and an empty apartment gives "Main 12, Oslo".
     */
    fun getAddressText() = "${street}${if (apartment.isNullOrEmpty()) " " else " $apartment/"}$doorNumber, $city"
    /**
     * Falls back to the composed address when name is null or empty.
     */
    fun getShortText() = if (name.isNullOrEmpty()) getAddressText() else name
    /**
     * These three flags are all false when no store is linked.
     */
    val isAvailable get() = store?.deliveryEnabled ?: false
    val isDeliveryInTimeRange get() = store?.isDeliverySheduleAvailable ?: false
    val isDeliveryScheduled get() = store?.deliveryScheduled ?: false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeString(city)
        writeString(street)
        writeString(apartment)
        writeString(doorNumber)
        writeDouble(lat)
        writeDouble(lng)
        if (store == null) writeInt(0)
        else {
            writeInt(1)
            store.writeToParcel(dest, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryAddress> =
            object : Parcelable.Creator<DeliveryAddress> {
                override fun createFromParcel(source: Parcel): DeliveryAddress =
                    DeliveryAddress(source)

                override fun newArray(size: Int): Array<DeliveryAddress?> = arrayOfNulls(size)
            }
    }
}

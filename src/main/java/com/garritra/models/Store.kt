package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A branch. Delivery hours are minutes past midnight, Riyadh time; opening hours are dates.
 * Parcelled by hand (not @Parcelize) because Order and DeliveryAddress read Store.CREATOR from Kotlin.
 */
data class Store(
    val id: Int,
    val name: String? = null,
    @SerializedName("name_en") val nameEn: String? = null,
    @SerializedName("name_ar") val nameAr: String? = null,
    @SerializedName("city_en") val cityEn: String? = null,
    @SerializedName("city_ar") val cityAr: String? = null,
    @SerializedName("description_en") val descriptionEn: String? = null,
    @SerializedName("description_ar") val descriptionAr: String? = null,
    val lat: Double,
    val lng: Double,
    @SerializedName("opens_at") val opensAt: Date? = null,
    @SerializedName("closes_at") val closesAt: Date? = null,
    @SerializedName("open") val isOpen: Boolean = false,
    @SerializedName("open_24h") val open24h: Boolean? = null,
    @SerializedName("delivery_enabled") val deliveryEnabled: Boolean = false,
    @SerializedName("delivery_from") val deliveryFrom: Int? = null,
    @SerializedName("delivery_to") val deliveryTo: Int? = null,
    @SerializedName("delivery_scheduled") val deliveryScheduled: Boolean? = null,
    @SerializedName("delivery_busy") val deliveryBusy: Boolean = false,
    val offline: Boolean = false,
    @SerializedName("payment_methods") val paymentMethods: List<String> = emptyList(),
    @SerializedName("order_types") val orderType: List<String> = emptyList(),
    /** Metres from the point the list was asked for. */
    val distance: Int? = null,
    /** True while the branch pauses for prayer; checkout shows the prayer-time message. */
    @SerializedName("praying_time") val prayingTime: Boolean = false,
) : Parcelable {

    /** True when the current Riyadh time lies inside the delivery window. */
    val isDeliverySheduleAvailable: Boolean
        get() {
            val from = deliveryFrom ?: return false
            val to = deliveryTo ?: return false
            val now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Riyadh"))
            val minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
            // A window past midnight (from > to) wraps round.
            return if (from <= to) minutes in from..to else minutes >= from || minutes <= to
        }

    fun is30MinsBeforeClosing(): Boolean {
        val left = (closesAt ?: return false).time - System.currentTimeMillis()
        return left in 0..30 * 60 * 1000L
    }

    private constructor(p: Parcel) : this(
        p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(),
        p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(), p.next(),
        p.next(), p.next(), p.next(), p.next(),
    )

    override fun describeContents(): Int = 0

    // Same order as the constructor's parameters, which the private constructor reads back.
    override fun writeToParcel(dest: Parcel, flags: Int) = listOf(
        id, name, nameEn, nameAr, cityEn, cityAr, descriptionEn, descriptionAr, lat, lng,
        opensAt, closesAt, isOpen, open24h, deliveryEnabled, deliveryFrom, deliveryTo, deliveryScheduled, deliveryBusy, offline,
        paymentMethods, orderType, distance, prayingTime,
    ).forEach(dest::writeValue)

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun <T> Parcel.next(): T = readValue(Store::class.java.classLoader) as T

        @JvmField
        val CREATOR = object : Parcelable.Creator<Store> {
            override fun createFromParcel(source: Parcel): Store = Store(source)
            override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
        }
    }
}

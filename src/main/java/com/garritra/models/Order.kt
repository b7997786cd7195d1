/*
 * Holds one order as received from the server, using Gson field names, and copies it through an
 * Android Parcel by hand. The status(), type() and rating helpers turn raw codes into enums and
 * drawables for display; isAlert(), isReorder() and getOrderStatus(Context) all build on status().
 * writeToParcel and Creator.createFromParcel must read and write the same fields in the same order
 * with the same presence flags, or every field after a mismatch is read wrongly.
 */
package com.garritra.models

import kotlinx.parcelize.parcelableCreator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.garritra.R
import java.util.ArrayList
import java.util.Date
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Creator passes values to this constructor by position, so adding, removing or moving a property
 * needs matching changes in both writeToParcel and createFromParcel.
 */
data class Order(
    val id: Int,
    @SerializedName("transaction_id") val transactionId: Int? = null,
    @SerializedName("status") val statusCode: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("delivery_status") val deliveryStatusCode: String?,
    @SerializedName("cashback_coupon") val cashbackCoupon: Coupon? = null,
    @SerializedName("free_delivery_coupon") val freeDeliveryCoupon: Coupon? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("mix_payment_completed_transactions") val mixPaymentCompletedTransactions: MixPaymentCompletedTransactions? = null,
    val price: Double,
    val discount: Double?,
    val trackable: Boolean,
    val price_before_discount: Double?,
    val currency: String,
    @SerializedName("currency_iso") val currencyISO: String,
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("ready_at") val readyAt: Date? = null,
    @SerializedName("estimated_delivery_at") val estimatedDeliveryAt: Date? = null,
    @SerializedName("price_vat") val priceVat: Double? = null,
    @SerializedName("price_without_vat") val priceWithoutVat: Double? = null,
    val vat: Double? = null,
    val evaluated: Boolean,
    @SerializedName("items_count") val itemsCount: Int? = null,
    @SerializedName("store_id") val storeId: Int? = null,
    @SerializedName("payment_type") val paymentType: PaymentType? = null,
    @SerializedName("credit_card") val creditCard: CreditCard? = null,
    val store: Store? = null,
    @SerializedName("delivery_address") val deliveryAddress: DeliveryAddress? = null,
    val items: List<OrderItem>? = null,
    @SerializedName("delivery_busy") val deliveryBusy: Boolean,
    @SerializedName("prayer_time") val prayerTime: PrayerTime? = null,
    @SerializedName("rating") val ratingType: EvaluationType? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("delivery_rating") val deliveryRatingType: EvaluationType? = null,
    @SerializedName("delivery_price") val deliveryPrice: Double? = null,
    @SerializedName("car_delivery_notified") val isCarDeliveryNotified: Boolean,
    @SerializedName("loyalty_points") val loyaltyPoints: Double,
    @SerializedName("loyalty_points_to_use") val loyaltyPointsToUse: Double,
    @SerializedName("used_loyalty_points_worth") val usedLoyaltyPointsWorth: Double,
    @SerializedName("invoice_status") val invoiceStatus: InvoiceStatus?,
    @SerializedName("invoice_url") val invoiceUrl: String? = null,
) : Parcelable {

    // Picks the drawable from deliveryRatingType, not from any delivery status code; it returns
    // null when that rating is null or is an EvaluationType value not listed here.
    fun getDeliveryStatusResource(): Int? {
        return when (deliveryRatingType) {
            EvaluationType.POSITIVE -> R.drawable.ic_positive_rating_on
            EvaluationType.NEUTRAL -> R.drawable.ic_neutral_rating_on
            EvaluationType.NEGATIVE -> R.drawable.ic_negative_rating_on
            else -> null
        }
    }

    // Returns the translated label of status(), or an empty string when status() is null because
    // both codes are missing or unrecognized.
    fun getOrderStatus(context: Context): String {
        return status()?.let {
            it.translateToFullStatus(context)
        } ?: ""
    }

    // Same mapping as getDeliveryStatusResource but driven by ratingType, the rating of the order
    // itself.
    fun getOrderStatusResource(): Int? {
        return when (ratingType) {
            EvaluationType.POSITIVE -> R.drawable.ic_positive_rating_on
            EvaluationType.NEUTRAL -> R.drawable.ic_neutral_rating_on
            EvaluationType.NEGATIVE -> R.drawable.ic_negative_rating_on
            else -> null
        }
    }

    // Works on the remapped status, so a closed delivery order (CLOSED_DELIVERY) counts as an
    // alert while a closed take-away order (CLOSED) does not; a ready non-delivery order becomes
    // READY_PICK_UP, which is not listed, so it returns false. A null status also gives false.
    fun isAlert(): Boolean {
        return status()?.run {
            this == OrderStatus.CREATED || this == OrderStatus.PENDING || this == OrderStatus.OPEN ||
                    this == OrderStatus.IN_KITCHEN || this == OrderStatus.READY || this == OrderStatus.IN_DELIVERY ||
                    this == OrderStatus.WAITING_FOR_DELIVERY || this == OrderStatus.CLOSED_DELIVERY
        } ?: false
    }

    // Without prayer time data the order is treated as outside praying time.
    fun isPrayingTime(): Boolean {
        return prayerTime?.prayingTime ?: false
    }

    // && binds tighter than ||, so this is (delivery and DELIVERED) or (one of the other four
    // types and CLOSED). For example, a take-away order with statusCode "closed" and no delivery
    // code gives CLOSED and true. A delivery order never reaches the second branch, because
    // status() turns its CLOSED into CLOSED_DELIVERY.
    fun isReorder(): Boolean {
        return type() == OrderType.DELIVERY && status() == OrderStatus.DELIVERED
                || (type() == OrderType.TAKE_AWAY || type() == OrderType.EAT_IN || type() == OrderType.DELIVER_TO_MY_CAR || type() == OrderType.DRIVE_THRU)
                && status() == OrderStatus.CLOSED
    }

    // The delivery code wins whenever it maps to a known status; statusCode is used only when
    // deliveryStatusCode is null or unknown. Example: deliveryStatusCode "in_delivery" with
    // statusCode "closed" gives IN_DELIVERY.
    fun status(): OrderStatus? {
        var status = getOrderStatus(deliveryStatusCode)
        if (status == null) {
            status = getOrderStatus(statusCode)
        }
        // Ready and closed statuses are shown differently for delivery orders
        return when (status) {
            // Example: a take-away or eat-in order whose code is "ready" is reported as
            // READY_PICK_UP.
            OrderStatus.READY -> if (type() == OrderType.DELIVERY) {
                OrderStatus.READY
            } else {
                OrderStatus.READY_PICK_UP
            }
            // Example: a delivery order whose code is "closed" is reported as CLOSED_DELIVERY,
            // which isAlert treats as an alert.
            OrderStatus.CLOSED -> if (type() == OrderType.DELIVERY) {
                OrderStatus.CLOSED_DELIVERY
            } else {
                OrderStatus.CLOSED
            }
            else -> status
        }
    }

    // A null type string falls back to TAKE_AWAY, as any unknown value does in getOrderType, so
    // this never returns null.
    fun type(): OrderType {
        return type?.let {
            getOrderType(it)
        } ?: OrderType.TAKE_AWAY
    }

    // Compares against the lower-cased enum names, so "deliver_to_my_car" matches, but matching is
    // case-sensitive: "DELIVERY" falls through to TAKE_AWAY.
    private fun getOrderType(type: String): OrderType {
        return when (type) {
            OrderType.DELIVERY.name.lowercase() -> OrderType.DELIVERY
            OrderType.TAKE_AWAY.name.lowercase() -> OrderType.TAKE_AWAY
            OrderType.EAT_IN.name.lowercase() -> OrderType.EAT_IN
            OrderType.DELIVER_TO_MY_CAR.name.lowercase() -> OrderType.DELIVER_TO_MY_CAR
            OrderType.DRIVE_THRU.name.lowercase() -> OrderType.DRIVE_THRU
            else -> OrderType.TAKE_AWAY
        }
    }

    // Only codes listed here map to a status, and unknown strings give null. READY_PICK_UP and
    // CLOSED_DELIVERY are never produced here; they come only from the remapping in status().
    private fun getOrderStatus(status: String?): OrderStatus? {
        return when (status) {
            null -> null
            "created" -> OrderStatus.CREATED
            "delivered" -> OrderStatus.DELIVERED
            "open" -> OrderStatus.OPEN
            "delivery_failed" -> OrderStatus.DELIVERY_FAILED
            "closed" -> OrderStatus.CLOSED
            "in_kitchen" -> OrderStatus.IN_KITCHEN
            "partially_paid" -> OrderStatus.PartiallyPaid
            "in_delivery" -> OrderStatus.IN_DELIVERY
            "ready" -> OrderStatus.READY
            "rejected" -> OrderStatus.REJECTED
            "pending" -> OrderStatus.PENDING
            "waiting_for_delivery" -> OrderStatus.WAITING_FOR_DELIVERY
            else -> null
        }
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable number, nested Parcelable and enum is preceded by an int flag, 1 for present
    // and 0 for null, which the reader checks before reading the value. Strings are written
    // directly because writeString accepts null, and Booleans are written as ints 1 or 0.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        if (transactionId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(transactionId)
        }
        writeString(statusCode)
        writeString(type)
        writeString(deliveryStatusCode)
        if (cashbackCoupon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cashbackCoupon.writeToParcel(out, flags)
        }
        if (freeDeliveryCoupon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            freeDeliveryCoupon.writeToParcel(out, flags)
        }
        // Dates go through writeSerializable, which accepts null, so they need no presence flag;
        // the reader casts readSerializable back to Date?.
        writeSerializable(createdAt)
        if (mixPaymentCompletedTransactions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            mixPaymentCompletedTransactions.writeToParcel(out, flags)
        }
        writeDouble(price)
        if (discount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(discount)
        }
        writeInt(if (trackable) 1 else 0)
        if (price_before_discount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(price_before_discount)
        }
        // currency and currencyISO are non-null, and the reader applies !! to them; a null here
        // would make unparceling throw.
        writeString(currency)
        writeString(currencyISO)
        writeString(orderNo)
        writeSerializable(readyAt)
        writeSerializable(estimatedDeliveryAt)
        if (priceVat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(priceVat)
        }
        if (priceWithoutVat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(priceWithoutVat)
        }
        if (vat == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(vat)
        }
        writeInt(if (evaluated) 1 else 0)
        if (itemsCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(itemsCount)
        }
        if (storeId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(storeId)
        }
        if (paymentType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Enums are written by constant name and read back with valueOf, so the name must
            // exist as a constant in the enum on the reading side.
            writeString(paymentType.name)
        }
        if (creditCard == null) {
            writeInt(0)
        } else {
            writeInt(1)
            creditCard.writeToParcel(out, flags)
        }
        if (store == null) {
            writeInt(0)
        } else {
            writeInt(1)
            store.writeToParcel(out, flags)
        }
        if (deliveryAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            deliveryAddress.writeToParcel(out, flags)
        }
        // Items are written as a presence flag, then the count, then each item in list order; an
        // empty list writes flag 1 and count 0, which reads back as an empty list rather than
        // null.
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(out, flags)
            }
        }
        writeInt(if (deliveryBusy) 1 else 0)
        if (prayerTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            prayerTime.writeToParcel(out, flags)
        }
        if (ratingType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(ratingType.name)
        }
        writeString(imageUrl)
        if (deliveryRatingType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(deliveryRatingType.name)
        }
        if (deliveryPrice == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(deliveryPrice)
        }
        // The three loyalty Doubles are non-null and written without flags, so they are read back
        // in this exact order.
        writeInt(if (isCarDeliveryNotified) 1 else 0)
        writeDouble(loyaltyPoints)
        writeDouble(loyaltyPointsToUse)
        writeDouble(usedLoyaltyPointsWorth)
        if (invoiceStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(invoiceStatus.name)
        }
        // invoiceUrl is the last value written and must stay the last value read by Creator.
        writeString(invoiceUrl)
    }

    // Reads values in exactly the order writeToParcel wrote them; each flag check such as
    // readInt() == 0 consumes the flag before the value it guards.
    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Order(
                readInt(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel),
                readSerializable() as Date?,
                if (readInt() == 0) null else MixPaymentCompletedTransactions.CREATOR.createFromParcel(parcel),
                readDouble(),
                if (readInt() == 0) null else readDouble(),
                readInt() != 0,
                if (readInt() == 0) null else readDouble(),
                readString()!!,
                readString()!!,
                readString(),
                readSerializable() as Date?,
                readSerializable() as Date?,
                if (readInt() == 0) null else readDouble(),
                if (readInt() == 0) null else readDouble(),
                if (readInt() == 0) null else readDouble(),
                readInt() != 0,
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else PaymentType.valueOf(readString()!!),
                if (readInt() == 0) null else CreditCard.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else Store.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else DeliveryAddress.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else ArrayList<OrderItem>().apply {
                    // The count is read first, then that many OrderItem records are read back
                    // through the Parcelize-generated creator.
                    repeat(readInt()) {
                        add(parcelableCreator<OrderItem>().createFromParcel(parcel))
                    }
                },
                readInt() != 0,
                if (readInt() == 0) null else PrayerTime.CREATOR.createFromParcel(parcel),
                if (readInt() == 0) null else EvaluationType.valueOf(readString()!!),
                readString(),
                if (readInt() == 0) null else EvaluationType.valueOf(readString()!!),
                if (readInt() == 0) null else readDouble(),
                readInt() != 0,
                readDouble(),
                readDouble(),
                readDouble(),
                if (readInt() == 0) null else InvoiceStatus.valueOf(readString()!!),
                readString(),
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    // Android finds a Parcelable's creator through a static field named CREATOR; @JvmField exposes
    // it as that static field instead of a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()
    }
}

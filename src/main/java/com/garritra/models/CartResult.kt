/*
 * CartResult holds one cart's prices, VAT, delivery thresholds, loyalty points, coupons and items,
 * with Gson matching JSON keys through the @SerializedName annotations. It also implements
 * Parcelable so a cart can be flattened into a Parcel and rebuilt. writeToParcel and
 * Creator.createFromParcel form one binary layout: both must handle the fields in exactly the same
 * order, or every later value is read from the wrong position. status() and type() turn the raw
 * status and type strings into OrderStatus and OrderType values each time they are called.
 */
package com.garritra.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only type and loyaltyPoints have no default value, so any direct construction must pass them,
 * while every other field may stay null.
 */
data class CartResult(
    val price: Double? = null,
    @SerializedName("price_vat")
    val priceVat: Double? = null,
    val vat: Double? = null,
    @SerializedName("price_without_vat")
    val priceWithoutVat: Double? = null,
    @SerializedName("delivery_price")
    val deliveryPrice: Double? = null,

    @SerializedName("loyalty_points_price")
    val loyaltyPointsPrice: Double? = null,

    @SerializedName("value_for_delivery")
    val valueForDelivery: Double? = null,
    @SerializedName("value_for_free_delivery")
    val valueForFreeDelivery: Double? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("mix_payment_completed_transactions")
    val mixPaymentCompletedTransactions: MixPaymentCompletedTransactions? = null,
    val type: String,
    val currency: String? = null,
    @SerializedName("currency_iso")
    val currencyISO: String? = null,
    @SerializedName("items_count")
    val itemsCount: Int? = null,
    @SerializedName("loyalty_points")
    val loyaltyPoints: Double,
    @SerializedName("free_delivery_coupon")
    val freeDeliveryCoupon: Coupon? = null,
    @SerializedName("cashback_coupon")
    val cashbackCoupon: Coupon? = null,
    @SerializedName("discount_coupon")
    val discount_coupon: Coupon? = null,
    @SerializedName("discount")
    val discount: Double? = null,
    @SerializedName("loyalty_points_to_use")
    val loyalty_points_to_use: Double? = null,
    @SerializedName("used_loyalty_points_worth")
    val used_loyalty_points_worth: Double? = null,
    @SerializedName("price_before_discount")
    val price_before_discount: Double? = null,

    @SerializedName("talon_coupon")
    val talon_coupon: Coupon? = null,
    @SerializedName("free_item_coupons")
    val freeItemCoupons: List<ItemFreeCoupon>? = null,
    val items: List<CartItem>? = null,
    val item_groups: List<GroupItem>? = null,
) : Parcelable {


    // Matching is exact and case-sensitive, so "Ready" or any unlisted string such as "cancelled"
    // gives null, and a null status also gives null.
    private fun getCartStatus(status: String?): OrderStatus? {
        return when (status) {
            "created" -> OrderStatus.CREATED
            "pending" -> OrderStatus.PENDING
            "in_kitchen" -> OrderStatus.IN_KITCHEN
            "ready" -> OrderStatus.READY
            "waiting_for_delivery" -> OrderStatus.WAITING_FOR_DELIVERY
            "in_delivery" -> OrderStatus.IN_DELIVERY
            "delivered" -> OrderStatus.DELIVERED
            "delivery_failed" -> OrderStatus.DELIVERY_FAILED
            "rejected" -> OrderStatus.REJECTED
            "partially_paid" -> OrderStatus.PartiallyPaid
            "closed" -> OrderStatus.CLOSED
            "open" -> OrderStatus.OPEN
           else -> null

        }
    }

    // Unlike the status mapping, an unknown value never yields null: "pickup" or an empty string
    // falls through to TAKE_AWAY, so the result cannot tell a real takeaway from an unrecognised
    // type.
    private fun getCartType(type: String): OrderType =
        when (type) {
            "eat_in" -> OrderType.EAT_IN
            "takeaway" -> OrderType.TAKE_AWAY
            "delivery" -> OrderType.DELIVERY
            else -> OrderType.TAKE_AWAY
        }


    // The mapping is redone on every call, with no cached enum, so it always reflects the current
    // status string.
    fun status(): OrderStatus? {
        return getCartStatus(status)
    }
    fun type(): OrderType {
        return getCartType(type)
    }

    // Rebuilds a CartResult by reading values in the same order that writeToParcel wrote them.
    class Creator : Parcelable.Creator<CartResult> {
        override fun createFromParcel(parcel: Parcel): CartResult {
            // Kotlin evaluates these named arguments in the order they are written, and that order
            // is what keeps the reads aligned with the writes. Moving an argument would shift the
            // stream even though the names still match. In each takeIf chain the flag is read
            // first and the double is read only when the flag is non-zero.
            return CartResult(
                price = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                priceVat = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                vat = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                priceWithoutVat = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                deliveryPrice = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                loyaltyPointsPrice = parcel.readInt().takeIf { it != 0 }
                    ?.let { parcel.readDouble() },
                valueForDelivery = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                valueForFreeDelivery = parcel.readInt().takeIf { it != 0 }
                    ?.let { parcel.readDouble() },
                status = parcel.readString(),
                mixPaymentCompletedTransactions = if (parcel.readInt() == 0) null
                else MixPaymentCompletedTransactions.CREATOR.createFromParcel(parcel),
                type = parcel.readString()!!,
                currency = parcel.readString(),
                currencyISO = parcel.readString(),
                itemsCount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                loyaltyPoints = parcel.readDouble(),
                freeDeliveryCoupon = if (parcel.readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel),
                cashbackCoupon = if (parcel.readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel),
                discount_coupon = if (parcel.readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel),
                discount = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                loyalty_points_to_use = parcel.readInt().takeIf { it != 0 }
                    ?.let { parcel.readDouble() },
                used_loyalty_points_worth = parcel.readInt().takeIf { it != 0 }
                    ?.let { parcel.readDouble() },
                price_before_discount = parcel.readInt().takeIf { it != 0 }
                    ?.let { parcel.readDouble() },
                talon_coupon = if (parcel.readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel),
                freeItemCoupons = parcel.readInt().takeIf { it != 0 }?.let {
                    // Lists are read as presence flag, then count, then elements. The data 1, 0
                    // gives an empty list rather than null, so an empty list and a missing list
                    // survive the round trip as different values.
                    ArrayList<ItemFreeCoupon>().apply {
                        repeat(parcel.readInt()) {
                            add(ItemFreeCoupon.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                items = parcel.readInt().takeIf { it != 0 }?.let {
                    ArrayList<CartItem>().apply {
                        repeat(parcel.readInt()) {
                            add(CartItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                item_groups = parcel.readInt().takeIf { it != 0 }?.let {
                    ArrayList<GroupItem>().apply {
                        repeat(parcel.readInt()) {
                            add(GroupItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

            )
        }

        /**
         * Part of the Parcelable.Creator contract: it gives an array of the requested size with
         * every slot null.
         */
        override fun newArray(size: Int): Array<CartResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartResult> = Creator()
    }

    // Zero means the flattened form carries no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, price = 12.5 writes int 1 followed by double 12.5, and price = null writes
        // only int 0, so the reader must check the flag before it reads a double.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
        if (priceVat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(priceVat)
        }
        if (vat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(vat)
        }
        if (priceWithoutVat == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(priceWithoutVat)
        }
        if (deliveryPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(deliveryPrice)
        }
        if (loyaltyPointsPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(loyaltyPointsPrice)
        }
        if (valueForDelivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(valueForDelivery)
        }
        if (valueForFreeDelivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(valueForFreeDelivery)
        }

        // Strings need no separate flag because Parcel.writeString records null itself, and
        // readString returns it as null.
        out.writeString(status)

        if (mixPaymentCompletedTransactions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its fields inline into the same parcel, and the reader
            // passes that parcel to MixPaymentCompletedTransactions.CREATOR. The nested type's own
            // write and read therefore have to be symmetric too, or the fields after it here are
            // misread.
            mixPaymentCompletedTransactions.writeToParcel(out, flags)
        }

        // type is non-null, and the reader asserts this with !!, so this slot must always hold a
        // real string.
        out.writeString(type)
        out.writeString(currency)
        out.writeString(currencyISO)
        if (itemsCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // itemsCount uses the same flag scheme but stores an int, and the reader matches it
            // with readInt instead of readDouble.
            out.writeInt(itemsCount)
        }
        // loyaltyPoints is non-null, so it is written bare with no flag, and the reader takes the
        // next double directly.
        out.writeDouble(loyaltyPoints)

        if (freeDeliveryCoupon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Each coupon slot is a flag followed by the coupon's own encoding, and each is read
            // back through Coupon.CREATOR in this same order: free delivery, cashback, discount.
            freeDeliveryCoupon.writeToParcel(out, flags)
        }
        if (cashbackCoupon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            cashbackCoupon.writeToParcel(out, flags)
        }
        if (discount_coupon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            discount_coupon.writeToParcel(out, flags)
        }

        // These four loyalty and discount doubles come after the three coupons and before
        // talon_coupon, and the reader's argument list follows the same sequence.
        if (discount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(discount)
        }
        if (loyalty_points_to_use == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(loyalty_points_to_use)
        }
        if (used_loyalty_points_worth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(used_loyalty_points_worth)
        }
        if (price_before_discount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price_before_discount)
        }
        if (talon_coupon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            talon_coupon.writeToParcel(out, flags)
        }

        // A list is encoded as flag, size, then each element in order. Two coupons produce 1, 2,
        // coupon, coupon, and the reader's repeat(size) loop consumes exactly that many encodings.
        if (freeItemCoupons == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(freeItemCoupons.size)
            for (coupon in freeItemCoupons) {
                coupon.writeToParcel(out, flags)
            }
        }
        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(out, flags)
            }
        }
        // item_groups is the final field written, matching the last argument read in
        // createFromParcel, so any new field must be added at the same position in both methods.
        if (item_groups == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(item_groups.size)
            for (item in item_groups) {
                item.writeToParcel(out, flags)
            }
        }
    }
}

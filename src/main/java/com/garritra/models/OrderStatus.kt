/*
 * Lists the states an order can be in and turns each into user-facing text from Android string
 * resources, as either a full or a shorter wording, resolved through the Context passed at call
 * time.
 */
package com.garritra.models

import android.content.Context
import com.garritra.R

/**
 * Ordinals follow this declaration order, not the order of the branches below; for example CLOSED
 * is 5 and CLOSED_DELIVERY is 6.
 */
enum class OrderStatus {
    CREATED,
    PENDING,
    OPEN,
    IN_KITCHEN,
    READY,
    CLOSED,
    CLOSED_DELIVERY,
    READY_PICK_UP,
    REJECTED,
    WAITING_FOR_DELIVERY,
    IN_DELIVERY,
    DELIVERED,
    DELIVERY_FAILED,
    /**
     * Unlike the other constants this name is in mixed case, so name() returns PartiallyPaid
     * rather than an upper-case form.
     */
    PartiallyPaid;

    /**
     * The when has no else branch, so adding a constant stops compilation until it gets a string
     * here and in translateToSimpleStatus.
     */
    fun translateToFullStatus(context: Context) =
        when (this) {
            CREATED -> context.getString(R.string.order_created)
            PENDING -> context.getString(R.string.order_pending)
            OPEN -> context.getString(R.string.order_open)
            IN_KITCHEN -> context.getString(R.string.order_in_kitchen)
            READY -> context.getString(R.string.order_ready)
            READY_PICK_UP -> context.getString(R.string.order_ready_pick_up)
            CLOSED_DELIVERY -> context.getString(R.string.order_delivery_closed)
            CLOSED -> context.getString(R.string.order_closed)
            REJECTED -> context.getString(R.string.order_rejected)
            WAITING_FOR_DELIVERY -> context.getString(R.string.order_waiting_for_delivery)
            IN_DELIVERY -> context.getString(R.string.order_in_delivery)
            DELIVERED -> context.getString(R.string.order_delivered)
            PartiallyPaid -> context.getString(R.string.partially_paid)
            DELIVERY_FAILED -> context.getString(R.string.order_delivery_failed)
        }

    fun translateToSimpleStatus(context: Context) =
        when (this) {
            CREATED -> context.getString(R.string.order_created_simple)
            PENDING -> context.getString(R.string.order_pending_simple)
            OPEN -> context.getString(R.string.order_open_simple)
            IN_KITCHEN -> context.getString(R.string.order_in_kitchen_simple)
            READY -> context.getString(R.string.order_ready_simple)
            READY_PICK_UP -> context.getString(R.string.order_ready_pick_up_simple)
            CLOSED_DELIVERY -> context.getString(R.string.order_delivery_closed_simple)
            CLOSED -> context.getString(R.string.order_closed_simple)
            REJECTED -> context.getString(R.string.order_rejected_simple)
            WAITING_FOR_DELIVERY -> context.getString(R.string.order_waiting_for_delivery_simple)
            IN_DELIVERY -> context.getString(R.string.order_in_delivery_simple)
            DELIVERED -> context.getString(R.string.order_delivered_simple)
            // PartiallyPaid reads the same partially_paid resource in both methods, so its full
            // and simple texts are always equal.
            PartiallyPaid -> context.getString(R.string.partially_paid)
            DELIVERY_FAILED -> context.getString(R.string.order_delivery_failed_simple)
        }
}

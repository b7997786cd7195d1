/*
 * Names how an order is served and maps each kind to a fixed lowercase code string through
 * translate().
 */
package com.garritra.models

enum class OrderType {
    EAT_IN, TAKE_AWAY, DELIVERY, DELIVER_TO_MY_CAR, DRIVE_THRU;

    companion object {
        const val EAT_IN_TYPE = "eat_in"
        const val TAKE_AWAY_TYPE = "takeaway"
        const val DELIVERY_TYPE = "delivery"
        const val DELIVER_TO_MY_CAR_TYPE = "deliver_to_my_car"
        const val DRIVE_THRU_TPYE = "drive_thru"
    }

    /**
     * Maps by explicit branch rather than name(), so TAKE_AWAY gives takeaway, with no underscore.
     */
    fun translate() = when(this) {
        EAT_IN -> EAT_IN_TYPE
        DELIVERY -> DELIVERY_TYPE
        TAKE_AWAY -> TAKE_AWAY_TYPE
        DELIVER_TO_MY_CAR -> DELIVER_TO_MY_CAR_TYPE
        DRIVE_THRU -> DRIVE_THRU_TPYE
    }
}

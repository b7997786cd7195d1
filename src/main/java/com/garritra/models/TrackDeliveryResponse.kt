/*
 * Holds driver, store and delivery-address coordinates that Gson reads from a tracking response.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

/**
 * Driver coordinates default to 0.0, whereas the store and delivery-address ones are nullable and
 * default to null.
 */
data class TrackDeliveryResponse (
    @SerializedName("driver_lat")
    val driverLat: Double = 0.0,

    @SerializedName("store_lng")
    val storeLng: Double? = null,

    @SerializedName("delivery_address_lat")
    val deliveryAddressLat: Double? = null,

    @SerializedName("driver_lng")
    val driverLng: Double = 0.0,

    @SerializedName("store_lat")
    val storeLat: Double? = null,

    @SerializedName("delivery_address_lng")
    val deliveryAddressLng: Double? = null
)

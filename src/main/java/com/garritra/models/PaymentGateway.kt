/*
 * Holds the checkout public key that Gson reads from the checkout_public_key JSON field.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class PaymentGateway(
    @SerializedName("checkout_public_key")
    var checkoutPublicKey: String,
)

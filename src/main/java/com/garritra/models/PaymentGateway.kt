package com.garritra.models

import json.JsonField

/**
 * The checkout key comes from the checkout_public_key JSON field.
 */
data class PaymentGateway(
    @JsonField("checkout_public_key")
    var checkoutPublicKey: String,
)

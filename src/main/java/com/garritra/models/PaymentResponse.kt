/*
 * Carries an optional Order and a MixPaymentResponse that defaults to null when omitted from a
 * constructor call.
 */
package com.garritra.models

data class PaymentResponse(
    var order: Order?,
    var mixPaymentResponse: MixPaymentResponse? = null,
)

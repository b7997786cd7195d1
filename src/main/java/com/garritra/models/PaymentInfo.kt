/*
 * Pairs an optional Order with an optional ThreeDSObject; both properties are mutable and
 * nullable.
 */
package com.garritra.models

data class PaymentInfo(
    var order: Order?,
    var threeDSObject: ThreeDSObject?,
)

/*
 * Bundles a ThreeDSObject with a cvc string as one immutable value.
 */
package com.garritra.models

data class ThreeDSPaymentObject(val threeDSObject: ThreeDSObject, val cvc: String)

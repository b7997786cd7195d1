/*
 * Pairs a ThreeDSEwalletObject with a cvc string, with no JSON or parcel mapping.
 */
package com.garritra.models

data class ThreeDSEwalletPaymentObject (val threeDSEwalletObject: ThreeDSEwalletObject, val cvc: String)

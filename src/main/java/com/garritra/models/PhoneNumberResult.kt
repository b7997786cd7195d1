/*
 * Wraps a phone number that Gson reads from the phone_number JSON field.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class PhoneNumberResult(
    @SerializedName(value = "phone_number")
    val phoneNumber: String,
)

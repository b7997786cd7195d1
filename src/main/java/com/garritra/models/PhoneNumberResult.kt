package com.garritra.models

import json.JsonField

/**
 * phoneNumber is non-null and maps from the phone_number JSON field.
 */
data class PhoneNumberResult(
    @JsonField(value = "phone_number")
    val phoneNumber: String,
)

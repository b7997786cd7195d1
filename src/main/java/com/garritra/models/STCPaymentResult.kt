/*
 * Holds a payment result of four required fields that Gson reads from snake_case keys, made
 * Parcelable by @Parcelize.
 */
package com.garritra.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class STCPaymentResult(@SerializedName("external_id") val externalId: String,
                            @SerializedName("pmt_reference") val pmtReference: String,
                            @SerializedName("expiry_duration") val expiryDuration: Int,
                            @SerializedName("transaction_id") val transactionId: Int) : Parcelable

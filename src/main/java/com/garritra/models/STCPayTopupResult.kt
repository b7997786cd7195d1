/*
 * Holds one top-up record read by Gson, with its status parsed into an STCPayStatus constant.
 * Optional amount, time and currency fields are nullable, and @Parcelize writes every field to a
 * Parcel.
 */
package com.garritra.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Gson skips Kotlin null checks, so a missing key or unknown status string can still leave a
 * non-null property null.
 */
@Parcelize
data class STCPayTopupResult(val id: Int,
                             @SerializedName("ewallet_transaction_id") val ewalletTransactionId: Int,
                             val status: STCPayStatus,
                             @SerializedName("external_id") val externalId: String,
                             @SerializedName("pmt_reference") val pmtReference: String,
                             @SerializedName("expiry_duration") val expiryDuration: Int,
                             val amount: Int?,
                             @SerializedName("created_at") val createdAt: Date?,
                             val currency: String?,
                             @SerializedName("currency_iso") val currencyISO: String?) : Parcelable

/*
 * Holds a 3-D Secure transaction record that Gson maps to and from snake_case JSON keys.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

/**
 * status has no annotation, so Gson uses its own name as the key.
 */
data class ThreeDSObject(@SerializedName("three_ds_transaction_id") var threeDSTransactionId: String,
                         @SerializedName("three_ds_url") var threeDsUrl: String?,
                         @SerializedName("three_ds_enabled") var threeeDsEnabled: Boolean,
                         @SerializedName("transaction_id")var transactionId: Int,
                         var status: String)

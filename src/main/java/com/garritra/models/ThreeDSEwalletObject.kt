/*
 * Holds an e-wallet record read by Gson, with its status and the three_ds_url to open.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

data class ThreeDSEwalletObject (
    var id: Int,
    var status: String,
    @SerializedName("ewallet_transaction_id") var ewalletTransactionId: Int,
    @SerializedName("three_ds_url") var threeDSUrl: String
)

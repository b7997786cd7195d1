/*
 * Lists the states a top-up result can hold, with each constant read from its lowercase JSON
 * string.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName

enum class STCPayStatus {
    @SerializedName("created")
    CREATED,
    @SerializedName("rejected")
    REJECTED,
    @SerializedName("completed")
    COMPLETED,
    @SerializedName("timeout")
    TIMEOUT
}

/*
 * Describes one ledger transaction as Gson reads it from JSON: the order, the amount with its
 * currency, creation and expiry dates, and the kind of change in type.
 */
package com.garritra.models

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * subledgerId has the type EwalletTransactionType, so Gson maps the subledger_id JSON value onto
 * that type.
 */
data class TalonTransaction(
    @SerializedName("order_no") val orderNo: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("expired") val expired: Boolean? = null,
    @SerializedName("expires_at") val expiresAt: Date? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("type") val type: TalonTransactionType,
    @SerializedName("subledger_id") val subledgerId: EwalletTransactionType? = null,
    @SerializedName("order_id") val orderId: Int? = null
)

/*
 * Sets the payment SDK to its live environment and holds the merchant id.
 */
package app.config

import com.garvatro.android_sdk.Utils.Environment

object PaymentConfig {

    @JvmField val ENVIRONMENT = Environment.LIVE
    val MERCHANT_ID = "YOUR_MERCHANT_ID"
}

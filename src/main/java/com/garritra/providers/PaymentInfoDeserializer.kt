/*
 * Gson deserializer that decides what a PaymentInfo carries by probing JSON keys: a ThreeDSObject,
 * an Order, or nothing.
 */
package com.garritra.providers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.garritra.models.Order
import com.garritra.models.PaymentInfo
import com.garritra.models.ThreeDSObject

import java.lang.reflect.Type

class PaymentInfoDeserializer : JsonDeserializer<PaymentInfo> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentInfo {
        // asJsonObject throws IllegalStateException when the element is not a JSON object, such as
        // an array.
        val jsonObject = json.asJsonObject
        // Key order decides: an object with both "three_ds_transaction_id" and "id" becomes a
        // ThreeDSObject with a null order, and one with neither yields PaymentInfo(null, null).
        return when {
            jsonObject.has("three_ds_transaction_id") -> {
                val threeDSPaymentInfo = context.deserialize<ThreeDSObject>(jsonObject, ThreeDSObject::class.java)
                PaymentInfo(null, threeDSPaymentInfo)
            }
            jsonObject.has("id") -> {
                val order = context.deserialize<Order>(jsonObject, Order::class.java)
                PaymentInfo(order, null)
            }
            else -> PaymentInfo(null, null)
        }
    }
}

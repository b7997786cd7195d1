/*
 * Gson deserializer that decides what a PaymentResponse carries by probing JSON keys: a
 * MixPaymentResponse, an Order, or nothing.
 */
package com.garritra.providers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.garritra.models.MixPaymentResponse
import com.garritra.models.Order
import com.garritra.models.PaymentResponse

import java.lang.reflect.Type

class PaymentResponseDeserializer : JsonDeserializer<PaymentResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PaymentResponse {
        // asJsonObject throws IllegalStateException when the element is not a JSON object.
        val jsonObject = json.asJsonObject
        // "missing_funds" is checked first, so an object holding both it and "id" becomes a
        // MixPaymentResponse with a null order, and one with neither yields PaymentResponse(null,
        // null).
        return when {
            jsonObject.has("missing_funds") -> {
                val mixedPaymentResponse = context.deserialize<MixPaymentResponse>(jsonObject, MixPaymentResponse::class.java)
                PaymentResponse(null, mixedPaymentResponse)
            }
            jsonObject.has("id") -> {
                val order = context.deserialize<Order>(jsonObject, Order::class.java)
                PaymentResponse(order, null)
            }
            else -> PaymentResponse(null, null)
        }
    }
}

/*
 * Builds one shared Gson instance, configured with custom deserializers for Date, PaymentInfo and
 * PaymentResponse, and it writes null fields out when serializing.
 */
package app.session

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garritra.models.PaymentInfo
import com.garritra.models.PaymentResponse
import com.garritra.providers.PaymentInfoDeserializer
import com.garritra.providers.PaymentResponseDeserializer
import com.garritra.utils.DateDeserializer
import java.util.Date

internal class GsonProvider {

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the builder runs once on first access even if
         * several threads read gson at the same time.
         */
        val gson: Gson by lazy {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            gsonBuilder.serializeNulls()

            gsonBuilder.registerTypeAdapter(PaymentInfo::class.java, PaymentInfoDeserializer())
            gsonBuilder.registerTypeAdapter(PaymentResponse::class.java, PaymentResponseDeserializer())

            gsonBuilder.create()
        }
    }
}

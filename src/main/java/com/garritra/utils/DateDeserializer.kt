/*
 * Gson deserializer that parses a JSON string in the pattern yyyy-MM-dd'T'HH:mm:ssZ into a Date,
 * using one SimpleDateFormat shared by all calls and locked for each parse.
 */
package com.garritra.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.Logger

class DateDeserializer : JsonDeserializer<Date> {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        // SimpleDateFormat is not thread-safe
        synchronized(dateFormat) {
            var date: Date? = null
            try {
                date = dateFormat.parse(json.asString)
            } catch (e: ParseException) {
                // A string that fails to parse is logged and becomes null instead of aborting the
                // whole Gson read.
                Logger.e(e, "Data deserializer error")
            }

            return date
        }
    }
}

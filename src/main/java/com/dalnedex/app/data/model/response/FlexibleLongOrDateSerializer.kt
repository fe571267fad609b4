/*
 * Decodes a Long from a JSON primitive that may hold either a number or a date string. It tries
 * integer text first, then decimal text, then six date patterns in order, and falls back to 0 when
 * nothing matches or the element is an object or array. Numeric input is returned unchanged, while
 * a parsed date becomes epoch seconds. Encoding writes the Long as it is.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object FlexibleLongOrDateSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexibleLongOrDate", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Long {
        if (decoder !is JsonDecoder) return decoder.decodeLong()
        val element = decoder.decodeJsonElement()
        if (element is JsonPrimitive) {
            val raw = runCatching { element.content }.getOrNull()
            if (raw == null) return 0L
            
            // Try parsing as Long first (timestamp)
            val longVal = raw.toLongOrNull()
            // Integer text is returned without any unit conversion.
            if (longVal != null) return longVal

            // Try parsing as Double
            val doubleVal = raw.toDoubleOrNull()
            // Covers decimal and exponent forms that toLongOrNull rejects. toLong truncates, so
            // "12.9" gives 12 and "1.5e3" gives 1500.
            if (doubleVal != null) return doubleVal.toLong()

            // Try parsing as a date string, result in seconds
            val dateFormats = listOf(
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm",
                "yyyy-MM-dd",
                "yyyy/MM/dd HH:mm:ss",
                "yyyy/MM/dd HH:mm",
                "yyyy/MM/dd"
            )
            
            // Patterns with more fields come first because SimpleDateFormat.parse(String) need not
            // consume the whole input. A shorter pattern tried earlier could succeed on the
            // leading date alone and drop the time.
            for (format in dateFormats) {
                try {
                    // A fresh formatter is built on each attempt, so no SimpleDateFormat instance
                    // is shared across calls or threads. Parsing uses the device's default locale.
                    val sdf = SimpleDateFormat(format, Locale.getDefault())
                    // Date strings are read as GMT+8
                    sdf.timeZone = TimeZone.getTimeZone("GMT+8")
                    val date = sdf.parse(raw)
                    // Date.time is in milliseconds, so dividing by 1000 gives seconds and drops
                    // any remainder.
                    if (date != null) return date.time / 1000
                } catch (e: Exception) {
                    // ignore and try next
                }
            }
            // Text that matches no number and no pattern ends as 0.
            return 0L
        }
        return 0L
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}

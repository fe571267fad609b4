/*
 * Decodes a Long from any JSON primitive by passing its text to JsonStringExtractor.extractDouble
 * and converting the result. Objects, arrays and text that yields no number decode to 0. Encoding
 * writes the plain Long.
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

/**
 * Long counterpart of FlexibleIntSerializer2. Other formats are strict, and JSON input never
 * throws.
 */
object FlexibleLongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexibleLong", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Long {
        if (decoder !is JsonDecoder) return decoder.decodeLong()
        val element = decoder.decodeJsonElement()
        if (element is JsonPrimitive) {
            val raw = runCatching { element.content }.getOrNull()
            if (raw == null) return 0L
            val strVal = JsonStringExtractor.extractDouble(raw)
            // Double.toLong truncates toward zero and clamps at the Long range, so 7.8 gives 7.
            // Because the value passes through a Double, integers above 2^53 may not come back
            // exactly.
            return strVal?.toLong() ?: 0L
        }
        // Objects and arrays fall through to 0 instead of throwing.
        return 0L
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}

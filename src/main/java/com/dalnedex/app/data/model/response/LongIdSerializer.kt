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
 * Reads an id given as a number or as a quoted number. Other formats are strict, and JSON input
 * never throws: null, objects, arrays and non-numeric text give 0.
 */
object LongIdSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LongId", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): Long {
        if (decoder !is JsonDecoder) return decoder.decodeLong()
        val raw = (decoder.decodeJsonElement() as? JsonPrimitive)?.jsonStringOrNull()?.trim() ?: return 0L
        // Long is tried before Double, so ids above 2^53 keep every digit.
        return raw.toLongOrNull() ?: JsonStringExtractor.extractDouble(raw)?.toLong() ?: 0L
    }

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}

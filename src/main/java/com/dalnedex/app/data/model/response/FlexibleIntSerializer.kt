/*
 * Reads an Int from JSON that may arrive as a number, boolean or string, using 0 when nothing
 * parses instead of throwing; encoding writes a plain int.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

object FlexibleIntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = FlexiblePrimitiveSerializer.descriptor

    override fun deserialize(decoder: Decoder): Int {
        if (decoder !is JsonDecoder) return decoder.decodeInt()
        return when (val primitive = decoder.decodeJsonElement() as? JsonPrimitive) {
            // Objects and arrays are not primitives and give 0.
            null -> 0
            else -> primitive.booleanOrNull?.let { if (it) 1 else 0 }
                ?: runCatching { primitive.content }.getOrNull()?.let { raw ->
                    when (raw.lowercase()) {
                        "true" -> 1
                        "false" -> 0
                        else -> raw.toIntOrNull() ?: raw.toDoubleOrNull()?.toInt() ?: 0
                    }
                }
                ?: 0
        }
    }

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}

/*
 * Reads a Boolean from JSON that may arrive as a boolean, a number or a string, and falls back to
 * false instead of throwing; encoding writes a plain boolean.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

object FlexibleBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = FlexiblePrimitiveSerializer.descriptor

    override fun deserialize(decoder: Decoder): Boolean {
        if (decoder !is JsonDecoder) return decoder.decodeBoolean()
        // Objects and arrays are not primitives and give false.
        return when (val primitive = decoder.decodeJsonElement() as? JsonPrimitive) {
            null -> false
            else -> primitive.booleanOrNull
                ?: runCatching { primitive.content }.getOrNull()?.let { raw ->
                    when (raw.lowercase()) {
                        "1", "true" -> true
                        "0", "false" -> false
                        else -> raw.toIntOrNull()?.let { it != 0 } ?: false
                    }
                }
                ?: false
        }
    }

    override fun serialize(encoder: Encoder, value: Boolean) {
        encoder.encodeBoolean(value)
    }
}

/*
 * Decodes a String from any JSON primitive, so numbers and booleans arrive as their literal text,
 * and turns objects or arrays into an empty string. Non-JSON formats decode strictly, and encoding
 * writes the string unchanged.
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

object FlexibleStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexibleString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        if (decoder !is JsonDecoder) return decoder.decodeString()
        val element = decoder.decodeJsonElement()
        if (element is JsonPrimitive) {
            val raw = element.let { prim ->
                runCatching { prim.content }.getOrNull()
            }
            // A primitive such as 42 or true comes back as "42" or "true". Content that cannot be
            // read becomes "".
            return raw ?: ""
        }
        // Objects and arrays are not converted to text; they collapse to an empty string.
        return ""
    }

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}

/*
 * Decodes an optional ReplySailingCardBg leniently. A JSON null, a value that is not an object,
 * and an object that fails to decode all become null. Encoding writes either an explicit null or
 * the generated form, so both cases round-trip through this serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

object ReplySailingCardBgSerializer2 : KSerializer<ReplySailingCardBg?> {
    override val descriptor: SerialDescriptor = ReplySailingCardBg.serializer().descriptor

    override fun deserialize(decoder: Decoder): ReplySailingCardBg? {
        if (decoder !is JsonDecoder) {
            // Non-JSON formats are lenient as well: any decoding error is swallowed into null.
            return runCatching { decoder.decodeSerializableValue(ReplySailingCardBg.serializer()) }
                .getOrNull()
        }
        // Arrays and primitives, such as a bare string, are treated as absent rather than as
        // errors.
        return when (val element = decoder.decodeJsonElement()) {
            is JsonNull -> null
            is JsonObject -> runCatching {
                // Any exception from decoding the object is caught and yields null, so a bad
                // background never fails the enclosing reply.
                decoder.json.decodeFromJsonElement(ReplySailingCardBg.serializer(), element)
            }.getOrNull()
            else -> null
        }
    }

    override fun serialize(encoder: Encoder, value: ReplySailingCardBg?) {
        if (value == null) {
            // This method encodes null explicitly rather than leaving the value out.
            encoder.encodeNull()
        } else {
            encoder.encodeSerializableValue(ReplySailingCardBg.serializer(), value)
        }
    }
}

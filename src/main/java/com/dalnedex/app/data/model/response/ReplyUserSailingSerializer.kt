/*
 * Decodes an optional ReplyUserSailing, returning null for absent, non-object or malformed data
 * instead of failing the enclosing reply. Encoding writes JSON null for null and otherwise
 * delegates to the generated serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

internal object ReplyUserSailingSerializer : KSerializer<ReplyUserSailing?> {
    override val descriptor: SerialDescriptor = ReplyUserSailing.serializer().descriptor

    override fun deserialize(decoder: Decoder): ReplyUserSailing? {
        if (decoder !is JsonDecoder) {
            // Decode errors from non-JSON formats are also swallowed into null.
            return runCatching { decoder.decodeSerializableValue(ReplyUserSailing.serializer()) }.getOrNull()
        }
        val element = decoder.decodeJsonElement()
        // Nulls, arrays and primitives yield null.
        if (element is JsonNull || element !is JsonObject) return null
        // An object whose fields do not match also becomes null rather than an exception.
        return runCatching { decoder.json.decodeFromJsonElement(ReplyUserSailing.serializer(), element) }
            .getOrNull()
    }

    override fun serialize(encoder: Encoder, value: ReplyUserSailing?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeSerializableValue(ReplyUserSailing.serializer(), value)
        }
    }
}

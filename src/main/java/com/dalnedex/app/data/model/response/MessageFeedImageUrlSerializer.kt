/*
 * Reads an image URL string, trims it and tidies its scheme. A protocol-relative value gets https:
 * added, an http or https value goes through normalizeUrl, and anything else is kept as trimmed.
 * Encoding writes the stored string back unchanged.
 */
package com.dalnedex.app.data.model.response

import app.codec.normalizeUrl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

object MessageFeedImageUrlSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MessageFeedImageUrl", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String {
        val raw = if (decoder is JsonDecoder) {
            // jsonPrimitive throws on an object or array, so those still fail decoding. A JSON
            // null gives a null contentOrNull and so an empty string.
            decoder.decodeJsonElement().jsonPrimitive.contentOrNull.orEmpty()
        } else {
            decoder.decodeString()
        }.trim()

        // Empty strings and relative paths reach the last branch and are returned as they are.
        return when {
            raw.startsWith("//") -> "https:$raw"
            raw.startsWith("http://") || raw.startsWith("https://") -> raw.normalizeUrl()
            else -> raw
        }
    }

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}

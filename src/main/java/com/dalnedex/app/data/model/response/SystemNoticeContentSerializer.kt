/*
 * Reads a notice body that is either plain text or a JSON object wrapped in a string. When the
 * text parses as an object with a "web" primitive, that value is returned. Otherwise the original
 * text is kept.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

object SystemNoticeContentSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "SystemNoticeContent",
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): String {
        val raw = decoder.decodeString()
        // Parse errors, and a "web" value that is an object or array (jsonPrimitive throws), are
        // caught and fall back to raw: "hello" stays "hello".
        return runCatching {
            val json = Json.parseToJsonElement(raw)
            if (json is JsonObject) {
                json["web"]
                    ?.jsonPrimitive
                    ?.contentOrNull
                    ?: raw
            } else {
                raw
            }
        }.getOrElse { raw }
    }

    override fun serialize(encoder: Encoder, value: String) {
        // The value is written back unwrapped, so encoding after decoding does not restore the
        // JSON wrapper.
        encoder.encodeString(value)
    }
}

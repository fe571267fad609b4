/*
 * Decodes a ReplyMember so that a JSON null yields a ReplyMember built with no arguments instead
 * of failing. Any other element goes through the generated ReplyMember serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull

object ReplyMemberSerializer2 : KSerializer<ReplyMember> {
    /**
     * Borrowing the generated descriptor keeps this serializer's schema identical to ReplyMember's
     * own.
     */
    override val descriptor: SerialDescriptor = ReplyMember.serializer().descriptor

    override fun deserialize(decoder: Decoder): ReplyMember {
        if (decoder !is JsonDecoder) return decoder.decodeSerializableValue(ReplyMember.serializer())
        val element = decoder.decodeJsonElement()
        if (element is JsonNull) return ReplyMember()
        // Uses the decoder's Json settings. A malformed object or a wrong element type still
        // throws here.
        return decoder.json.decodeFromJsonElement(ReplyMember.serializer(), element)
    }

    override fun serialize(encoder: Encoder, value: ReplyMember) {
        encoder.encodeSerializableValue(ReplyMember.serializer(), value)
    }
}

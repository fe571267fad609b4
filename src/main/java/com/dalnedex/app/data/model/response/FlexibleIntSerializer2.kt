/*
 * Decodes an Int from any JSON primitive by handing its text to JsonStringExtractor.extractDouble
 * and truncating the result, while objects and arrays decode to 0. Encoding always writes a plain
 * number, so a value that was read from a string is written back as a number.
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
 * 灵活的 Int 序列化器 - 兼容 API 返回的字符串/数字两种格式
 *
 * 同一字段既可能是 Number (1)，也可能是 String ("1")；
 * 无法解析时返回 0，避免反序列化异常
 */
object FlexibleIntSerializer2 : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlexibleInt", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): Int {
        if (decoder !is JsonDecoder) {
            // Other formats get no leniency, so a mismatched value fails here.
            return decoder.decodeInt()
        }

        val element = decoder.decodeJsonElement()

        if (element is JsonPrimitive) {
            val raw = runCatching { element.content }.getOrNull()

            return if (raw != null) {
                val parsed = JsonStringExtractor.extractDouble(raw)
                // Double.toInt truncates toward zero and clamps to the Int range, so 3.9 becomes 3
                // and 3e9 becomes Int.MAX_VALUE. A null result becomes 0.
                parsed?.toInt() ?: 0
            } else {
                0
            }
        }

        // Objects and arrays end here instead of throwing.
        return 0
    }

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}

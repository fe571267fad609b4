/*
 * Decodes a JSON list of DynamicItem leniently: a value that is not an array yields an empty list,
 * and each element is decoded on its own, so one malformed element does not fail the whole list.
 * Encoding and non-JSON formats go through the plain list serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder

object DynamicItemListSerializer : KSerializer<List<DynamicItem>> {
    /**
     * Shared by the descriptor and serialize, so the schema and the encoded output are those of an
     * ordinary list.
     */
    val listSerializer = kotlinx.serialization.builtins.ListSerializer(DynamicItem.serializer())
    override val descriptor: SerialDescriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<DynamicItem> {
        if (decoder !is JsonDecoder) return listSerializer.deserialize(decoder)
        val element = decoder.decodeJsonElement()
        // A null, string or object where the array should be gives an empty list rather than an
        // error.
        if (element !is JsonArray) return emptyList()

        // Items that fail to decode are skipped
        return element.mapNotNull { itemEl ->
            runCatching {
                // Uses the decoder's own Json instance so its settings apply. For example, [valid,
                // 5, valid] yields two items, kept in their original order.
                decoder.json.decodeFromJsonElement(DynamicItem.serializer(), itemEl)
            }.getOrNull()
        }
    }

    override fun serialize(encoder: Encoder, value: List<DynamicItem>) {
        listSerializer.serialize(encoder, value)
    }
}

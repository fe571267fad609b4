/*
 * Decodes a DynamicPortalUpList from JSON that may be a bare array, an object with an items array,
 * or anything else, keeping only the entries that decode as DynamicPortalUpItem. Non-JSON decoders
 * and all encoding fall back to the generated DynamicPortalUpList serializer.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

internal object DynamicPortalUpListSerializer : KSerializer<DynamicPortalUpList> {
    override val descriptor: SerialDescriptor = DynamicPortalUpList.serializer().descriptor

    override fun deserialize(decoder: Decoder): DynamicPortalUpList {
        val jsonDecoder = decoder as? JsonDecoder ?: return DynamicPortalUpList.serializer().deserialize(decoder)
        val element = jsonDecoder.decodeJsonElement()
        val rawArray = when (element) {
            is JsonArray -> element
            is JsonObject -> element["items"] as? JsonArray ?: JsonArray(emptyList())
            else -> JsonArray(emptyList())
        }
        // Each entry is decoded separately, so one malformed entry is dropped rather than failing
        // the list; for example [good, bad, good] gives two items.
        val items = rawArray.mapNotNull { item ->
            runCatching { jsonDecoder.json.decodeFromJsonElement(DynamicPortalUpItem.serializer(), item) }.getOrNull()
        }
        return DynamicPortalUpList(items = items)
    }

    override fun serialize(encoder: Encoder, value: DynamicPortalUpList) {
        DynamicPortalUpList.serializer().serialize(encoder, value)
    }
}

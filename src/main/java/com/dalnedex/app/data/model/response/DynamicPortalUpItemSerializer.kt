/*
 * Decodes portal UP entries from JSON whose id, name, avatar and update-flag fields may arrive
 * under several alternate keys and value shapes, and folds them into one DynamicPortalUpItem.
 * Decoding reads the raw JsonObject and probes each field's key list in a fixed order; non-JSON
 * decoders skip this and map the generated surrogate field by field. Encoding always writes the
 * surrogate's single shape.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import app.util.media.AppUtils

/**
 * Normalizes portal UP entries whose fields come in mixed shapes,
 * such as `mid`/`uid`/`up_mid`, `name`/`uname`/`nickname`, and boolean, integer or string `has_update`.
 */
object DynamicPortalUpItemSerializer : KSerializer<DynamicPortalUpItem> {
    private val surrogateSerializer = DynamicPortalUpItemSurrogate.serializer()

    /**
     * The descriptor is borrowed from the surrogate, so schema tools see the same structure that
     * serialize emits.
     */
    override val descriptor: SerialDescriptor = surrogateSerializer.descriptor

    override fun deserialize(decoder: Decoder): DynamicPortalUpItem {
        // Non-JSON formats cannot expose raw keys, so only the surrogate's own field names are
        // read here and no aliases apply.
        val jsonDecoder = decoder as? JsonDecoder ?: run {
            val surrogate = surrogateSerializer.deserialize(decoder)
            return DynamicPortalUpItem(
                mid = surrogate.mid,
                name = surrogate.name,
                face = surrogate.face,
                has_update = surrogate.has_update
            )
        }

        // A non-object element, such as an array or a bare value, yields a default item instead of
        // throwing.
        val root = jsonDecoder.decodeJsonElement() as? JsonObject
            ?: return DynamicPortalUpItem()

        // The first key that parses as a Long wins, and quoted numbers are accepted:
        // {"uid":"abc","up_mid":7} gives 7, and no match gives 0.
        val id = listOf("mid", "uid", "up_mid").firstNotNullOfOrNull { key ->
            (root[key] as? JsonPrimitive)?.longOrNull
                ?: (root[key] as? JsonPrimitive)?.contentOrNull?.toLongOrNull()
        } ?: 0L

        val name = AppUtils.getFirstNonBlank(root, "name", "uname", "nickname")
        val face = AppUtils.getFirstNonBlank(root, "face", "avatar", "face_url")

        // A key whose value is unrecognized returns null, so the next key is tried, and no usable
        // key gives false.
        val hasUpdate = listOf("has_update", "hasUpdate", "has_new", "update").firstNotNullOfOrNull { key ->
            val value = root[key] as? JsonPrimitive ?: return@firstNotNullOfOrNull null
            when {
                value.booleanOrNull != null -> value.booleanOrNull
                // Any nonzero integer counts as true, so 2 gives true.
                value.intOrNull != null -> value.intOrNull != 0
                // Only text that is not a boolean or an integer reaches here, such as " Yes "
                // trimmed and lowercased to "yes".
                value.contentOrNull != null -> when (
                    value.contentOrNull!!
                        .trim()
                        .lowercase()
                ) {
                    "yes", "true", "1" -> true
                    "no", "false", "0" -> false
                    else -> null
                }
                else -> null
            }
        } ?: false

        return DynamicPortalUpItem(
            mid = id,
            name = name,
            face = face,
            has_update = hasUpdate
        )
    }

    override fun serialize(encoder: Encoder, value: DynamicPortalUpItem) {
        val surrogate = DynamicPortalUpItemSurrogate(
            mid = value.mid,
            name = value.name,
            face = value.face,
            has_update = value.has_update
        )
        surrogateSerializer.serialize(encoder, surrogate)
    }
}

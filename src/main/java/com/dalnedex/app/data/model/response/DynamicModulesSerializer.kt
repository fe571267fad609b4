package com.dalnedex.app.data.model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

/**
 * Decodes each module on its own, so a malformed module becomes null without failing the whole
 * dynamic item. A modules value that is not an object gives empty modules.
 */
object DynamicModulesSerializer : KSerializer<DynamicModules> {
    override val descriptor: SerialDescriptor = DynamicModules.serializer().descriptor

    override fun deserialize(decoder: Decoder): DynamicModules {
        if (decoder !is JsonDecoder) return DynamicModules.serializer().deserialize(decoder)
        val root = decoder.decodeJsonElement() as? JsonObject ?: return DynamicModules()
        val json = decoder.json
        return DynamicModules(
            module_author = root.decodeModule(json, "module_author", DynamicAuthorModule.serializer()),
            module_dynamic = root.decodeModule(json, "module_dynamic", DynamicContentModule.serializer()),
            module_stat = root.decodeModule(json, "module_stat", DynamicStatModule.serializer())
        )
    }

    override fun serialize(encoder: Encoder, value: DynamicModules) {
        DynamicModules.serializer().serialize(encoder, value)
    }

    // Only an object is decoded; null, primitives and arrays give null, like a missing key.
    private fun <T> JsonObject.decodeModule(json: Json, key: String, serializer: KSerializer<T>): T? {
        val element = this[key] as? JsonObject ?: return null
        return runCatching { json.decodeFromJsonElement(serializer, element) }.getOrNull()
    }
}

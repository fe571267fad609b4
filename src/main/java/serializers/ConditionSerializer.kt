/*
 * Converts Condition trees to and from JSON, and only through a Json format: deserialize reads one
 * whole JSON element and fromJson walks it recursively, while serialize builds the mirror image
 * with toJson. An object with "and" or "or" holds a list of nested conditions; any other object
 * must be a leaf with "field" and "op".
 */
package serializers

import com.dalnedex.app.core.plugin.json.Condition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.dalnedex.app.core.plugin.json.AndCondition
import com.dalnedex.app.core.plugin.json.ConditionLeaf
import com.dalnedex.app.core.plugin.json.OrCondition

/**
 * Reads and writes a Condition as JSON: `{"and": [...]}`, `{"or": [...]}` or a leaf
 * `{"field": ..., "op": ..., "value": ...}`.
 */
object ConditionSerializer : KSerializer<Condition> {
    /**
     * Reusing JsonElement's descriptor lets the format treat the value as an arbitrary JSON
     * element.
     */
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): Condition {
        // Other decoders are rejected because reading depends on decodeJsonElement.
        val input = decoder as? JsonDecoder ?: throw SerializationException("Condition can only be read from JSON")
        return fromJson(input.decodeJsonElement())
    }

    override fun serialize(encoder: Encoder, value: Condition) {
        val output = encoder as? JsonEncoder ?: throw SerializationException("Condition can only be written as JSON")
        output.encodeJsonElement(toJson(value))
    }

    /**
     * "and" is checked before "or" and both before the leaf keys, so an object with both keys
     * becomes an AndCondition and other keys are ignored; a non-object element, or an "and" value
     * that is not an array, throws.
     */
    private fun fromJson(element: JsonElement): Condition {
        val obj = element.jsonObject
        obj["and"]?.let { list -> return AndCondition((list as JsonArray).map { fromJson(it) }) }
        obj["or"]?.let { list -> return OrCondition((list as JsonArray).map { fromJson(it) }) }
        val field = obj["field"]?.jsonPrimitive?.content ?: throw SerializationException("Condition without field")
        val operator = obj["op"]?.jsonPrimitive?.content ?: throw SerializationException("Condition without op")
        // A missing value becomes JsonNull, so {"field":"title","op":"contains"} still gives a
        // leaf.
        return ConditionLeaf(field, operator, obj["value"] ?: JsonNull)
    }

    /**
     * The leaf's value is written as it is, so a JsonNull value comes back out as "value": null.
     */
    private fun toJson(condition: Condition): JsonElement = when (condition) {
        is AndCondition -> JsonObject(mapOf("and" to JsonArray(condition.conditions.map { toJson(it) })))
        is OrCondition -> JsonObject(mapOf("or" to JsonArray(condition.conditions.map { toJson(it) })))
        is ConditionLeaf -> JsonObject(
            mapOf("field" to JsonPrimitive(condition.field), "op" to JsonPrimitive(condition.operator), "value" to condition.value)
        )
        else -> throw SerializationException("Unknown condition")
    }
}

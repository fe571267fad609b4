package com.dalnedex.app.data.model.response

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The text of a primitive, numbers included. JSON null, objects and arrays give null instead of
 * throwing.
 */
fun JsonElement.jsonStringOrNull(): String? = (this as? JsonPrimitive)?.contentOrNull

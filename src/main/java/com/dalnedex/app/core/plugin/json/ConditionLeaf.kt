package com.dalnedex.app.core.plugin.json

import kotlinx.serialization.json.JsonElement

/**
 * One test: the feed field named [field] compared with [value] by [operator] ("eq", "contains",
 * "regex" ...).
 */
data class ConditionLeaf(
    val field: String,
    val operator: String,
    val value: JsonElement
) : Condition()

package com.dalnedex.app.core.plugin.json

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * One rule of a JSON plugin: a single test (field, op, value) or a nested [condition], and the
 * action taken when it holds ("hide" or "highlight" with [style]).
 */
@Serializable
public data class Rule(
    public val field: String? = null,
    public val op: String? = null,
    public val value: JsonElement? = null,
    public val condition: Condition? = null,
    public val action: String = "hide",
    public val style: HighlightStyle? = null
) {
    /** Both a test and a nested condition must hold when both are given. */
    public fun toCondition(): Condition {
        val leaf = if (field != null && op != null) ConditionLeaf(field, op, value ?: JsonNull) else null
        return when {
            leaf != null && condition != null -> AndCondition(listOf(leaf, condition))
            leaf != null -> leaf
            condition != null -> condition
            else -> AndCondition(emptyList())
        }
    }
}

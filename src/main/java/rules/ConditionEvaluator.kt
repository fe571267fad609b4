/*
 * Decides whether a rule's condition holds for field values supplied by a resolver:
 * evaluateCondition walks And and Or nodes recursively (an empty And holds, an empty Or does not)
 * and tests each leaf by its operator, using jsonEquals for equality and membership and
 * jsonCompare for numeric order. Converting a Rule to a Condition is memoized in ConditionCache
 * under its lock. Each regex pattern string is compiled once and cached under a separate lock.
 */
package rules

import com.dalnedex.app.core.plugin.json.AndCondition
import com.dalnedex.app.core.plugin.json.Condition
import com.dalnedex.app.core.plugin.json.ConditionLeaf
import com.dalnedex.app.core.plugin.json.OrCondition
import com.dalnedex.app.core.plugin.json.Rule
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/** 使用缓存管理的规则转换转换 */
fun Rule.toCachedCondition(): Condition {
    // The lookup and the insert both happen inside the lock, so two threads cannot both convert
    // and store the same rule.
    return synchronized(ConditionCache.conditionLock) {
        val conditions = ConditionCache.conditions
        if (conditions.containsKey(this)) {
            conditions[this] as Condition
        } else {
            toCondition().also {
                conditions[this] = it
            }
        }
    }
}

/** 判断字段值是否等于 JSON 中的值 */
fun jsonEquals(expected: Any, actual: JsonElement): Boolean {
    // The expected field value picks the parse applied to the JSON primitive, so a String field
    // compares against the primitive's text and matches both JSON "5" and JSON 5; an object or
    // array passed as actual makes jsonPrimitive throw.
    when (expected) {
        is String -> return expected == actual.jsonPrimitive.contentOrNull
        is Int -> {
            // A JSON value that does not parse as an Int counts as a mismatch, not an error.
            val actualValue = actual.jsonPrimitive.intOrNull
            if (actualValue == null || expected != actualValue) {
                return false
            }
        }

        is Long -> {
            val actualValue = actual.jsonPrimitive.longOrNull
            if (actualValue == null || expected != actualValue) {
                return false
            }
        }

        is Double -> {
            val actualValue = actual.jsonPrimitive.doubleOrNull
            if (actualValue == null || expected != actualValue) {
                return false
            }
        }

        is Boolean -> return expected == actual.jsonPrimitive.booleanOrNull
        else -> return expected.toString() == actual.jsonPrimitive.contentOrNull
    }
    return true
}

/** 便于进行数字比较，非数字值返回 false */
fun jsonCompare(fieldValue: Any, expected: JsonElement, comparator: (Double, Double) -> Boolean): Boolean {
    // Only the four numeric field types are compared; a String field "10" under "gt" is false
    // rather than parsed.
    val fv = when (fieldValue) {
        is Int -> fieldValue.toDouble()
        is Long -> fieldValue.toDouble()
        is Double -> fieldValue
        is Float -> fieldValue.toDouble()
        else -> return false
    }
    // A non-numeric expected value also makes the comparison false.
    val ev = expected.jsonPrimitive.doubleOrNull ?: return false
    return comparator(fv, ev)
}

/** 根据字段值计算条件是否成立 */
fun evaluateCondition(condition: Condition, resolver: (String) -> Any?): Boolean = when (condition) {
    is ConditionLeaf -> {
        val value = resolver.invoke(condition.field)
        val operator = condition.operator
        val expected = condition.value
        // A field the resolver cannot supply fails every operator, "ne" included.
        if (value == null) {
            false
        } else {
            // The text operators ignore case, so "startsWith" with "Ab" matches "abc"; an
            // unrecognised operator is false.
            when (operator) {
                "startsWith" -> value.toString().startsWith(expected.jsonPrimitive.content, ignoreCase = true)
                "contains" -> value.toString().contains(expected.jsonPrimitive.content, ignoreCase = true)
                "eq" -> jsonEquals(value, expected)
                "ge" -> jsonCompare(value, expected) { a, b -> a >= b }
                "gt" -> jsonCompare(value, expected) { a, b -> a > b }
                "in" -> (expected as? JsonArray)?.any { jsonEquals(value, it) } ?: false
                "le" -> jsonCompare(value, expected) { a, b -> a <= b }
                "lt" -> jsonCompare(value, expected) { a, b -> a < b }
                "ne" -> !jsonEquals(value, expected)
                "regex" -> {
                    val key = expected.jsonPrimitive.content
                    // 编译失败的表达式以 null 缓存
                    val pattern = synchronized(ConditionCache.regexLock) {
                        val regexes = ConditionCache.regexes
                        if (regexes.containsKey(key)) {
                            regexes[key] as Regex?
                        } else {
                            val compiled = runCatching { Regex(key) }
                                .getOrNull()
                            ConditionCache.regexes.put(key, compiled)
                            compiled
                        }
                    }
                    // Unlike the text operators, the match is case sensitive and may occur
                    // anywhere in the value rather than covering it whole.
                    pattern != null && pattern.containsMatchIn(value.toString())
                }

                "endsWith" -> value.toString().endsWith(expected.jsonPrimitive.content, ignoreCase = true)
                else -> false
            }
        }
    }

    is AndCondition -> condition.conditions.all { evaluateCondition(it, resolver) }
    is OrCondition -> condition.conditions.any { evaluateCondition(it, resolver) }
    else -> throw NoWhenBranchMatchedException()
}

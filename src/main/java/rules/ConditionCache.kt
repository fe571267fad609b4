package rules

import com.dalnedex.app.core.plugin.json.Condition
import com.dalnedex.app.core.plugin.json.Rule

/**
 * Conditions built from rules and compiled regexes (null for a pattern that failed to compile),
 * each map guarded by its lock.
 */
object ConditionCache {
    val conditionLock = Any()
    val conditions = HashMap<Rule, Condition>()
    val regexLock = Any()
    val regexes = HashMap<String, Regex?>()
}

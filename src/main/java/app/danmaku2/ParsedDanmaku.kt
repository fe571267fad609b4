/*
 * Pairs a standard and an advanced list of untyped danmaku entries.
 */
package app.danmaku2

data class ParsedDanmaku(
    val standardList : List<*>,
    val advancedList : List<*>
)

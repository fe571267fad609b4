/*
 * Bundles standard and advanced danmaku lists with a source label and a total count.
 */
package app.danmaku2

data class DanmakuRenderPayload(
    val standardList : List<*>,
    val advancedList : List<*>,
    val sourceLabel : String,
    val totalCount  : Int
)

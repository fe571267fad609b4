/*
 * Plain holder for one danmaku entry; data class equality compares all six fields.
 */
package plugin

data class DanmakuItem(
    val id: Long,
    val content: String,
    val timeMs: Long,
    val type: Int,
    val color: Int,
    val userId: String
)

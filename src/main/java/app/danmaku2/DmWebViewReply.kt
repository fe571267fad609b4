/*
 * Holds a danmaku reply's fields with defaults, so an empty constructor gives zero counts, empty
 * lists and null metadata.
 */
package app.danmaku2

data class DmWebViewReply(
    val state: Int = 0,
    val textSide: String = "",
    val dmSge: DanmakuReplyMeta? = null,
    val flag: Any? = null,
    val specialDms: List<String> = listOf(),
    val checkBox: Boolean = true,
    val count: Long = 0,
    val commandDms: List<DanmakuReplyItem> = listOf(),
    val dmSetting: DanmakuReplyItem? = null
)

package app.danmaku2

/**
 * 단건 탄막
 */
data class DanmakuElem(
    val id: Long,
    val progress: Int,
    val mode: Int,
    val fontsize: Int,
    val color: Int,
    val midHash: String,
    val content: String,
    val weight: Int,
    val pool: Int
)

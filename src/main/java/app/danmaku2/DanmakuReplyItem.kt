package app.danmaku2

/**
 * The player settings a view reply carries, in the order of the web player config.
 */
data class DanmakuReplyItem(
    val dmSwitch: Boolean,
    val aiSwitch: Boolean,
    val aiLevel: Int,
    val blocktop: Boolean,
    val blockscroll: Boolean,
    val blockbottom: Boolean,
    val blockcolor: Boolean,
    val blockspecial: Boolean,
    val opacity: Float,
    val dmarea: Int,
    val speedplus: Float,
    val fontsize: Float
)

package app.danmaku2

/**
 * One danmaku to draw: its text and style, its id and sender, and when it shows (ms on the
 * player's timeline).
 */
class DanmakuItem {
    var id: Long = 0L
    var timeMs: Long = 0L
    var text: String = ""
    var color: Int = -1
    var textSize: Float = 25f
    var mode: Int = 1
    var senderId: String = ""
    var weight: Int = 0
}

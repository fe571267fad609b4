package app.danmaku2

import danmaku.TimedItem

/**
 * One danmaku to draw: its text and style, its id and sender, and when it shows (ms on the
 * player's timeline).
 */
class DanmakuItem : TimedItem() {
    var id: Long = 0L
    var text: String = ""
    var senderId: String = ""
    var weight: Int = 0
}

package engine

import danmaku.TimedItem

/**
 * One danmaku on screen: the item, its text, the measured size in px and where it stands.
 * [spawnTime] is the timeline position (ms) at which it was placed.
 */
class Bullet(val item: TimedItem, val text: String) {
    var x: Float = 0f
    var y: Float = 0f
    var width: Float = 0f
    var textSize: Float = 0f
    var spawnTime: Long = 0L
    /** When it was handed to its layer, to drop it if it waits too long for a lane. */
    var queuedAt: Long = 0L
}

package playback

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the danmaku engine's layers which config field changed, by its change code: 1100 alpha,
 * 12xx text style, 14xx scrolling lanes, 15xx top lanes, 16xx bottom lanes.
 */
class ConfigNode {
    val listeners = CopyOnWriteArrayList<(Int) -> Unit>()

    fun notifyChanged(code: Int) {
        for (listener in listeners) listener(code)
    }
}

package style

import playback.ConfigNode

/** Opacity of every drawn danmaku, 0..255. */
class AlphaConfig(val notifier: ConfigNode) {
    var alpha: Int = 255
}

package style

import engine.EngineSettings

/** Opacity of every drawn danmaku, 0..255. */
class AlphaConfig(val notifier: EngineSettings) {
    var alpha: Int = 255
}

package engine

import playback.ConfigNode
import style.AlphaConfig

/** The render engine's config; every part reports its changes through the one [notifier]. */
class EngineConfig {
    val notifier = ConfigNode()
    val alpha = AlphaConfig(notifier)
    val textStyle = TextStyleConfig(notifier)
    val speed = SpeedConfig(notifier)
    /** Top lanes. */
    val advancedLanes = ItemConfig(notifier)
    /** Bottom lanes. */
    val standardLanes = ItemConfig(notifier)
}

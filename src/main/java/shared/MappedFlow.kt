package shared

import androidx.datastore.preferences.core.Preferences
import app.animation2.AnimationController
import app.audio.LevelParser
import com.dalnedex.app.core.store.VolumeCalibration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One player setting read from the settings preferences; kind picks it: 4 audio balance level,
 * 5 audio passthrough, 6 default speed, 7 last speed, 8 remember last speed, 9 volume calibration.
 */
class MappedFlow(
    val upstream: Flow<Preferences>,
    val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { preferences ->
            val value: Any? = when (kind) {
                // An unknown or unset level reads as Off.
                4 -> LevelParser.parse(preferences[AnimationController.balanceKey] ?: "")
                5 -> preferences[AnimationController.secondarySwitchKey] ?: false
                6 -> preferences[AnimationController.PROPERTY_A] ?: 1.0f
                7 -> preferences[AnimationController.PROPERTY_B] ?: 1.0f
                8 -> preferences[AnimationController.primarySwitchKey] ?: false
                else -> VolumeCalibration.normalize(preferences[AnimationController.PROPERTY_C] ?: 1.0f)
            }
            collector.emit(value)
        }
    }
}

package app.home.feed

import androidx.compose.runtime.DisposableEffectResult
import focus.FocusRegistration

/**
 * The dispose of a home region's DisposableEffect: the region registered, if any, is let go.
 * Kinds 4, 5 and 6 (the LIVE, POPULAR and TODAY_WATCH content tabs) all dispose the same way.
 */
class FocusDisposer(
    private val registration: FocusRegistration?,
    private val kind: Int
) : DisposableEffectResult {
    override fun dispose() {
        registration?.run { navigator.unregisterRegion(tab, state) }
    }
}

package input

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect

/**
 * Ties a screen to its lifecycle: [onStart] runs when the screen starts (at once when it already
 * has) and [onStop] when it stops or leaves composition; [onResume] runs on each resume. Each gets
 * the screen's name. [priority] is taken as the callers pass it; nothing here reads it.
 */
object ScreenKeys {
    @Composable
    fun register(
        screen: String,
        priority: Int,
        onStart: (String) -> Unit,
        onStop: (String) -> Unit,
        onResume: (String) -> Unit,
    ) {
        LifecycleStartEffect(screen) {
            onStart(screen)
            onStopOrDispose { onStop(screen) }
        }
        LifecycleResumeEffect(screen) {
            onResume(screen)
            onPauseOrDispose { }
        }
    }
}

package focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.focus.FocusRequester

/**
 * Named focus anchors: a screen registers a requester under a key while it is composed, and a
 * dialog that closes hands focus back to the first of its keys that is registered.
 */
object FocusAnchor {
    private val anchors = HashMap<String, FocusRequester>()

    /** Registers requester under key until it leaves the composition. */
    @Composable
    fun Remember(key: String, requester: FocusRequester) {
        DisposableEffect(key, requester) {
            anchors[key] = requester
            onDispose {
                if (anchors[key] === requester) {
                    anchors.remove(key)
                }
            }
        }
    }

    /** Requests focus on the first registered key that takes it; false when none does. */
    fun restore(keys: List<String>): Boolean {
        for (key in keys) {
            val requester = anchors[key] ?: continue
            if (runCatching { requester.requestFocus() }.getOrDefault(false)) {
                return true
            }
        }
        return false
    }
}

package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.delay

/**
 * Either remembers the selected key as pending, or hands a valid pending key to [target],
 * retrying over a few frames until the target consumes it.
 */
suspend fun OptionSelectionSync(
    clearOnMissing: Boolean,
    target: KeyedActionQueue,
    selectedKey: MutableState<String?>,
    validKeys: Set<String>,
    pendingKey: MutableState<String?>
) {
    if (clearOnMissing) {
        val selected = selectedKey.value
        pendingKey.value = selected.takeIf { it != null && validKeys.contains(it) }
        return
    }
    // Clearing pending before the hand-off delivers a key at most once.
    val key = pendingKey.value?.takeIf { validKeys.contains(it) }
    pendingKey.value = null
    if (key == null) return
    target.currentKey = key
    target.consumeCurrent()
    // Up to five more tries, each after one frame, with 40 ms pauses between them and none after
    // the last.
    repeat(5) { attempt ->
        withFrameNanos { }
        if (target.consumeCurrent()) return
        if (attempt < 4) delay(40L)
    }
}

package app.liveplayer

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Clears a remembered focused key, so the list falls back to its category's first key.
 */
class ResetValueCoroutine(
    val state: MutableState<String?>,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = null
    }
}

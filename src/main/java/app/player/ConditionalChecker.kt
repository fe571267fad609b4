package app.player

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.ui.PlayerView

/**
 * Запрашивает фокус. В режимах 0 и 1 запрос идёт через FocusRequester с направлением 7,
 * и любая ошибка даёт false; в остальных режимах фокус запрашивает view.
 */
class ConditionalChecker(
    @JvmField val kind: Int,
    @JvmField val value: Any,
) {
    fun isEnabled(): Boolean {
        when (kind) {
            0, 1 -> {
                // Any Throwable from requestFocus is caught, Errors included, and replaced by a
                // failure result.
                val result = runCatching { (value as FocusRequester).requestFocus(FocusDirection.Enter) }
                // A failure gives false.
                return result.getOrDefault(false)
            }
            // Any kind other than 0 or 1 requires value to be a PlayerView.
            else -> return (value as PlayerView).requestFocus()
        }
    }
}

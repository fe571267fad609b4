package app.tvfocus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import app.deferred.DefaultProviders
import effects.RegistrationEffect
import androidx.compose.ui.focus.FocusRequester as ConfigSaver
import app.player.ScopeBlock

/**
 * Composable helpers that register TV focus-return callbacks with the
 * [FocusReturnRegistry] provided through [LocalFocusReturnRegistry].
 */
public object TvFocusHelper {
    /** The registry in scope; may be `null`, in which case nothing is registered. */
    @JvmField
    public val LocalFocusReturnRegistry: ProvidableCompositionLocal<FocusReturnRegistry?> =
        staticCompositionLocalOf(DefaultProviders(6))

    /** Registers a focus return under [key] that requests focus through [focusRequester]. */
    @JvmStatic
    @Composable
    public fun requestTvFocus(key: String?, focusRequester: ConfigSaver) {
        // Remembered without keys, so the block built on first composition keeps the first
        // focusRequester; later ones are ignored.
        val requestFocus: () -> Unit = remember { ScopeBlock(9, focusRequester) }
        registerFocusReturn(key, requestFocus)
    }

    /** Variant for callsites that need custom focus logic. */
    @JvmStatic
    @Composable
    public fun registerFocusReturn(key: String?, requestFocus: () -> Unit) {
        // With no registry the function returns before any remembered state or effect, so nothing
        // is registered or disposed.
        val registry = LocalFocusReturnRegistry.current ?: return
        // Updated state lets the effect call the latest lambda without restarting when only the
        // lambda changes.
        val currentRequestFocus = rememberUpdatedState(requestFocus)
        // The effect restarts, disposing the old registration, only when registry or key changes.
        DisposableEffect(registry, key, RegistrationEffect(registry, key, currentRequestFocus, 8))
    }
}

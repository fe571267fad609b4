/*
 * Connects profile-screen elements to a shared focus system. A static composition local carries
 * the current ProfileContentFocusScope, and isMenuCurrent checks that scope against its
 * coordinator. profileFocusTarget chains focus-change, optional key and layout callbacks onto a
 * modifier, then binds the tracker's focusRequester. rememberProfileFocusState creates one
 * FocusStateTracker per call site and drives a launched effect and a disposable registration on
 * it, so one tracker can feed both functions.
 */
package app.account.ui

import app.player.FocusDisposableEffects
import app.player.UiCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import com.dalnedex.app.ui.detail.KeyEventHandler
import playback.FocusEffects
import app.tabs.FocusZone
import app.home.feed2.FocusRegistry
import app.home.feed2.LocalFocusVisibility
import kotlinx.coroutines.CoroutineScope
import app.startup2.FocusModifierCallbacks
import app.account.ui.FocusStateTracker as ProfileFocusState

/**
 * Because this is a static local, changing the provided value recomposes the whole providing
 * subtree; the default null means no menu scope is provided.
 */
val LocalProfileMenuState: ProvidableCompositionLocal<ProfileContentFocusScope?> =
    staticCompositionLocalOf { null }

/**
 * A null receiver counts as current, so code outside any profile menu is never gated. Otherwise
 * both checks must hold: if the coordinator is at menu A and version 4, a scope for A holding
 * version 3 returns false.
 */
fun ProfileContentFocusScope?.isMenuCurrent(): Boolean {
    return this == null || (coordinator.selectedMenu.value == menu && coordinator.focusVersion.value == version)
}

@Composable
fun Modifier.profileFocusTarget(
    state: ProfileFocusState,
    registry: FocusRegistry,
    zone: FocusZone?,
    onSelect: (() -> Unit)? = null,
): Modifier {
    val focusEnabled = LocalFocusVisibility.current
    val scope = LocalProfileMenuState.current
    // This callback is rebuilt only when the state, visibility, registry or zone changes; the key
    // handler and the layout callback are remembered the same way on their own keys.
    val focusCallback = remember(state, focusEnabled, registry, zone) {
        FocusModifierCallbacks(state, focusEnabled, registry, zone, 1)
    }
    var modifier = this.onFocusChanged(focusCallback)
    // The key handler is added only when onSelect is given, and it is remembered on onSelect
    // alone, so passing a new lambda on each recomposition rebuilds it.
    if (onSelect != null) {
        val selectHandler = remember(onSelect) { KeyEventHandler(3, onSelect) }
        modifier = f2.d_2.e(modifier, selectHandler)
    }
    val keyCallback = remember(focusEnabled, scope, state) { UiCallback(focusEnabled, scope, state, 2) }
    // The requester comes from the tracker, so requesting focus through state.focusRequester
    // targets this element; focusGroup closes the chain and groups its focusable descendants.
    return modifier.onGloballyPositioned(keyCallback).focusRequester(state.focusRequester).focusGroup()
}

@Suppress("UNCHECKED_CAST")
@Composable
fun rememberProfileFocusState(registry: FocusRegistry, zone: FocusZone?): ProfileFocusState {
    // The tracker is created once per call site and survives recomposition; the effect keys below
    // never replace it and only restart the effects that use it.
    val state = remember { ProfileFocusState() }
    val focusEnabled = LocalFocusVisibility.current
    val scope = LocalProfileMenuState.current
    // Raising state.counter restarts the launched effect below, as does a change of
    // visibility or scope.
    val syncEffect = remember(focusEnabled, scope, state) {
        FocusEffects(focusEnabled, scope, state, null, 4)
    }
    // The effect objects are compiled lambdas; they are passed on as the matching function types.
    LaunchedEffect(
        state.counter.value,
        focusEnabled,
        scope,
        block = syncEffect as suspend CoroutineScope.() -> Unit,
    )
    // These keys mirror the disposable effect's keys, so a change in registry, zone, visibility or
    // scope rebuilds the registration, and the old registration is disposed before the new one
    // runs.
    val registration = remember(zone, focusEnabled, registry, scope, state) {
        FocusDisposableEffects(zone, focusEnabled, registry, scope, state, 3)
    }
    DisposableEffect(
        registry,
        zone,
        state,
        focusEnabled,
        scope,
        effect = registration as DisposableEffectScope.() -> DisposableEffectResult,
    )
    return state
}

/*
 * Renders the danmaku settings as a lazy column whose rows come from a DanmakuXmlCoroutine built
 * from the observed settings. The composable keeps the key of the row that last took focus, and
 * hands the rows a modifier factory that attaches the saver requester to the row with that key.
 * That factory also records each newly focused row's key. A flag fed by the column's focus
 * changes, together with that key, restarts a launched effect that runs a ScrollToItemCoroutine
 * with the list state.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.account.ui.FilterInputCallback
import app.account.ui.ScrollToItemCoroutine
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.model.RecordMapper
import app.player.DanmakuXmlCoroutine

// renderDanmakuSwitch, moved here from ComposeHelpers' companion: the danmaku settings panel.

@Composable
fun renderDanmakuSwitch(modifier: Modifier, visible: Boolean, saver: FocusRequester) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Until the store's flow emits, the panel renders with a default DanmakuSettings; each
    // emission recomposes and rebuilds the row content.
    val danmakuSettings: DanmakuSettings = DanmakuSettingsStore.observe(context).collectAsState(
        DanmakuSettings()
    ).value
    // Holds null until any row has been focused.
    val selectorEntryTabState = remember { mutableStateOf(null as String?) }
    // With no row focused yet, the default-enabled row is the one that gets the requester.
    val key = selectorEntryTabState.value ?: "danmaku_default_enabled"
    val defaultState = rememberLazyListState()
    val danmaku = remember { mutableStateOf(false) }
    val scrollToItemCoroutine = remember { RecordMapper(2) }
    // Read here so that a change of the focus flag restarts the launched effect below.
    val halfScaleMultiplierSum = danmaku.value
    // Rebuilt when the selected key or the list state changes, so the effect is always built with
    // the current key.
    val scrollEffect = remember(key, defaultState) {
        ScrollToItemCoroutine(
            scrollToItemCoroutine,
            key,
            danmaku,
            defaultState,
            1
        )
    }
    // The effect is cancelled and relaunched whenever the key, the flag or the effect object
    // changes, and runs in the effect's own coroutine scope.
    LaunchedEffect(key, halfScaleMultiplierSum, scrollEffect) { scrollEffect.invoke(this) }
    // Recreated on a new key or requester, which in turn rebuilds the list content, since the
    // factory is one of its remember keys.
    val selectorEntryTabState2 = remember(saver, key) {
        // DetailCaptureLambda case 11 (still in pending), written as its step: the row whose key is
        // the selected key gets the focus requester, and every row, once focused, becomes the
        // selected key.
        { rowKey: String, customBase: Modifier ->
            (if (key == rowKey) customBase.focusRequester(saver) else customBase)
                .onFocusChanged { if (it.isFocused) selectorEntryTabState.value = rowKey }
        }
    }
    // FilterInputCallback kind 10: the flag keeps the focus state's isFocused.
    @Suppress("UNCHECKED_CAST")
    val focusCallback = remember { FilterInputCallback(danmaku as MutableState<Any?>, 10) }
    // The flag follows focus on the whole column, as seen through the caller's modifier chain.
    val focusModifier = modifier.onFocusChanged { focusCallback(it) }
    // A true visible selects the tighter layout: 8dp spacing and 20dp bottom padding, against 10dp
    // and 32dp otherwise.
    val spacing = Arrangement.spacedBy(if (visible) 8.dp else 10.dp)
    val padding = PaddingValues(bottom = if (visible) 20.dp else 32.dp)
    val listContent = remember(
        danmakuSettings,
        selectorEntryTabState2,
        coroutineScope,
        context
    ) {
        // visible is not among the remember keys; the content is rebuilt only when the settings,
        // row factory, scope or context change.
        DanmakuXmlCoroutine(
            visible,
            danmakuSettings,
            selectorEntryTabState2,
            coroutineScope,
            context,
            6
        )
    }
    // The column owns the list state that the scroll effect receives, and its focus changes drive
    // the flag.
    LazyColumn(
        modifier = focusModifier,
        state = defaultState,
        contentPadding = padding,
        verticalArrangement = spacing,
        content = listContent
    )
}

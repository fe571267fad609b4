/*
 * Supplies per-item content for lazy lists in three layouts chosen by mode: 0 shows a followed
 * live room, 1 an account session, and 2 a plugin entry with an animated actions panel. Each
 * secondary constructor packs its own arguments into the same five untyped slots in a different
 * order. invoke casts them back by mode, so a slot's meaning depends on which constructor was
 * used. Every branch first folds the scope and index change bits into dirty and skips the item
 * when nothing relevant changed. Otherwise it reads items[index], builds remembered callbacks and
 * calls the item composable.
 */
package app.home.feed2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import app.home.IndexedAction
import app.plugin.PluginEntry
import app.settings.CapabilityLabel
import app.settings.PluginActionsContent
import app.settings.PluginListActions
import app.settings.SettingsComposables
import app.settings.SettingsFocusRequesters
import app.shared.ItemAction
import app.shared.ItemFocusAction

import com.dalnedex.app.core.plugin.PluginCapability
import com.dalnedex.app.core.plugin.PluginCapabilityManifest
import com.dalnedex.app.core.store.StoredAccountSession
import com.dalnedex.app.data.model.response.FollowedLiveRoom
import com.dalnedex.app.ui.detail.FocusRequestAction
import com.dalnedex.app.ui.detail.TopBarKeyHandler

/**
 * mode picks the branch in invoke: 0, 1, or any other value for the plugin branch. The bound slots
 * are read with unchecked casts, so they must match the layout that the matching constructor
 * writes.
 */
class PluginListItemContent private constructor(
    val mode: Int,
    val items: List<*>,
    val boundList: Any?,
    val boundValue: Any?,
    val boundCallback: Any?,
    val boundAction: Any?,
    val boundTarget: Any?,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Mode 1 layout: boundList holds currentSessions, boundValue selectedMid, boundCallback
     * onSelect, boundAction onAction, and boundTarget the focus requesters.
     */
    constructor(
        sessions: List<*>,
        currentSessions: List<*>,
        selectedMid: Long?,
        onSelect: Function1<*, *>,
        onAction: Function1<*, *>,
        focusRequesters: SettingsFocusRequesters,
    ) : this(1, sessions, currentSessions, selectedMid, onSelect, onAction, focusRequesters)

    /**
     * Mode 2 layout: boundList holds focusedIdState, boundValue the focus requesters,
     * boundCallback focusChangeState, boundAction restoreId, and boundTarget the coroutine scope.
     */
    constructor(
        plugins: List<*>,
        focusedIdState: MutableState<*>,
        focusChangeState: MutableState<*>,
        restoreId: String?,
        focusRequesters: SettingsFocusRequesters,
        content: kotlinx.coroutines.CoroutineScope,
    ) : this(2, plugins, focusedIdState, focusRequesters, focusChangeState, restoreId, content)

    /**
     * Mode 0 layout: boundList holds the per-item focus requesters, boundValue onItemMenu,
     * boundCallback onRoomClick, boundAction onItemFocused, and boundTarget requestTopBarFocus.
     */
    constructor(
        rooms: List<*>,
        onRoomClick: Function1<*, *>,
        focusRequesters: List<*>,
        onItemFocused: Function1<*, *>,
        onItemMenu: Function1<*, *>,
        requestTopBarFocus: Function0<*>,
    ) : this(0, rooms, focusRequesters, onItemMenu, onRoomClick, onItemFocused, requestTopBarFocus)

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        when (mode) {
            0 -> {
                val requestTopBarFocus = boundTarget as Function0<*>
                val onItemMenu = boundValue as Function1<*, *>
                val onItemFocused = boundAction as Function1<*, *>
                val onRoomClick = boundCallback as Function1<*, *>
                var dirty: Int
                // Bits under mask 6 describe scope and bits under 0x30 describe index. When the
                // caller left a pair at 0, it is filled in here: 4 or 32 for changed, 2 or 16 for
                // unchanged.
                if (changed and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // The item is skipped only when dirty and 0x93 equals 146 (scope and index
                // unchanged) and the composer agrees. For example, changed 0 with a new index
                // gives dirty 2 or 32 = 34, and 34 and 0x93 = 2, so the body runs.
                if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
                    // items[index] must be a FollowedLiveRoom, and an index past the end throws.
                    val room = items[index] as FollowedLiveRoom
                    composer.startReplaceGroup(-504739123)
                    val clickInvalid = composer.changed(onRoomClick) or composer.changed(room)
                    // rememberedValue returns slots in call order, so the four remembered
                    // callbacks in this group must be read in the same order on every composition.
                    // Each callback is rebuilt when its inputs changed or its slot still holds
                    // Composer.Empty.
                    var onClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (clickInvalid || onClick === empty) {
                        onClick = ItemAction(onRoomClick, 2, room)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    // getOrNull gives a null requester, instead of throwing, when the requester
                    // list is shorter than items.
                    val focusRequester = (boundList as List<*>).getOrNull(index) as FocusRequester?
                    val focusedInvalid = composer.changed(onItemFocused)
                    // With index bits 32 (changed), the later test dirty and 0x30 == 32 holds and
                    // the callback is rebuilt. With 16 (unchanged), indexDirty is 16 xor 48 = 32,
                    // which is not above 32, so only a new onItemFocused rebuilds it.
                    val indexDirty = dirty and 0x70 xor 0x30
                    val focusInvalid = focusedInvalid or
                        (indexDirty > 32 && composer.changed(index) || dirty and 0x30 == 32)
                    var onFocus = composer.rememberedValue()
                    if (focusInvalid || onFocus === empty) {
                        onFocus = IndexedAction(onItemFocused, index, 1)
                        composer.updateRememberedValue(onFocus)
                    }
                    val onFocusAction = onFocus as () -> Unit
                    // The menu callback follows the same index rule but is keyed on onItemMenu.
                    val menuInvalid = composer.changed(onItemMenu) or
                        (indexDirty > 32 && composer.changed(index) || dirty and 0x30 == 32)
                    var onMenu = composer.rememberedValue()
                    if (menuInvalid || onMenu === empty) {
                        onMenu = IndexedAction(onItemMenu, index, 2)
                        composer.updateRememberedValue(onMenu)
                    }
                    val onMenuAction = onMenu as () -> Unit
                    val topBarInvalid = composer.changed(requestTopBarFocus)
                    var topBarFocus = composer.rememberedValue()
                    if (topBarInvalid || topBarFocus === empty) {
                        topBarFocus = FocusRequestAction(1, requestTopBarFocus)
                        composer.updateRememberedValue(topBarFocus)
                    }
                    val requestTopBarFocusAction = topBarFocus as () -> Unit
                    // The key handler wraps the remembered top bar focus action and is attached to
                    // the item through its Modifier.
                    val keyHandler = TopBarKeyHandler(2, requestTopBarFocusAction)
                    LiveRoomComposables.FollowedLiveRoomItem(
                        room,
                        onClickAction,
                        focusRequester,
                        onFocusAction,
                        onMenuAction,
                        f2.d_2.e(Modifier, keyHandler),
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                var dirty: Int
                if (changed and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
                    // items[index] must be a StoredAccountSession.
                    val account = items[index] as StoredAccountSession
                    composer.startReplaceGroup(-548644564)
                    // Only the first element of currentSessions counts as current, so an empty
                    // list makes no item current.
                    val currentSession = (boundList as List<*>).firstOrNull() as StoredAccountSession?
                    val isCurrent = currentSession != null && account.mid == currentSession.mid
                    val selectedMid = boundValue as Long?
                    val mid = account.mid
                    // A null selectedMid selects no item; otherwise every session whose mid equals
                    // it is selected.
                    val isSelected = selectedMid != null && selectedMid == mid
                    val onSelect = boundCallback as Function1<*, *>
                    val onAction = boundAction as Function1<*, *>
                    val modifier: Modifier = Modifier
                    SettingsComposables.AccountSessionItem(
                        account,
                        isSelected,
                        onSelect,
                        onAction,
                        if (isCurrent) {
                            // Only the current account's item gets the restore focus requester;
                            // the others get the bare Modifier.
                            modifier.focusRequester((boundTarget as SettingsFocusRequesters).restoreFocusRequester)
                        } else {
                            modifier
                        },
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // focusedIdState is read during composition, so a change to its value recomposes
                // this item and moves the actions panel.
                val focusedIdState = boundList as MutableState<*>
                var dirty: Int
                if (changed and 6 == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
                    val entry = items[index] as PluginEntry
                    composer.startReplaceGroup(1283308515)
                    val focusedId = focusedIdState.value as String?
                    val plugin = entry.plugin
                    // isFocused becomes the visibility of the actions panel, so the panel shows
                    // only while focusedIdState holds this plugin's id.
                    val isFocused = focusedId == plugin.id
                    // The focus callback is rebuilt only when a different entry instance arrives
                    // at this slot, and it reports into focusChangeState (boundCallback).
                    val focusInvalid = composer.changedInstance(entry)
                    var onFocusChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (focusInvalid || onFocusChange === empty) {
                        onFocusChange = ItemFocusAction(entry, 19, boundCallback as MutableState<*>)
                        composer.updateRememberedValue(onFocusChange)
                    }
                    val focusChangeCallback = onFocusChange as (FocusState) -> Unit
                    var itemModifier: Modifier = Modifier
                    // onFocusChanged goes on the column. itemModifier is reassigned below for the
                    // focus requester and goes to PluginItem, while rowModifier is built from the
                    // bare Modifier, so it never carries that requester.
                    val rowModifier = itemModifier.onFocusChanged(focusChangeCallback)
                    // Column(spacedBy(10), start-aligned) emitted inline
                    val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp), androidx.compose.ui.Alignment.Start, composer, 6)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // The column node opened here stays open until endNode below. The item and its
                    // actions content become its children.
                    composer.startReusableNode()
                    // The first composition creates the layout node; later compositions reuse the
                    // node already at this position.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // These updates must run while the node is current, between its start and
                    // endNode. They give it the measure policy, locals, key hash and modifier
                    // computed above.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                    val name = plugin.name
                    val description = plugin.description()
                    // The status text starts with one of two fixed labels chosen by entry.enabled,
                    // followed by a middle-dot separator.
                    val status = StringBuilder()
                        .append(if (entry.enabled) "\u5df2\u542f\u7528" else "\u5df2\u5173\u95ed").append(" \u00b7 ")
                    val manifest: PluginCapabilityManifest? = plugin.manifest()
                    // A missing manifest gives an empty set, which leads to the fixed fallback
                    // label.
                    val capabilities: Set<PluginCapability> = manifest?.capabilities ?: emptySet()
                    var capabilityText: String
                    if (!capabilities.isEmpty()) {
                        val shown = ArrayList<PluginCapability>()
                        // NETWORK and PLUGIN_STORAGE are left out of the shown list. If that
                        // leaves nothing, the full set is used instead, so a plugin with only
                        // NETWORK still shows a label for it.
                        for (capability in capabilities) {
                            if (capability != PluginCapability.NETWORK
                                && capability != PluginCapability.PLUGIN_STORAGE
                            ) {
                                shown.add(capability)
                            }
                        }
                        // At most two capabilities are shown, in the set's iteration order, mapped
                        // by CapabilityLabel(2) and joined with a fixed separator. For example,
                        // {NETWORK, A, B, C} shows A and B.
                        capabilityText = (if (shown.isEmpty()) capabilities.toList() else shown)
                            .take(2)
                            .joinToString(
                                "\u3001",
                                transform = CapabilityLabel(2) as (PluginCapability) -> CharSequence,
                            )
                        // A blank joined result falls back to the same label as an empty set.
                        if (capabilityText.isBlank()) {
                            capabilityText = "\u914d\u7f6e"
                        }
                    } else {
                        capabilityText = "\u914d\u7f6e"
                    }
                    val statusText = status.append(capabilityText).toString()
                    val clickInvalid = composer.changedInstance(entry)
                    var onClick = composer.rememberedValue()
                    if (clickInvalid || onClick === empty) {
                        // The click callback is rebuilt per entry instance and receives
                        // focusedIdState.
                        onClick = ItemAction(entry, 6, focusedIdState)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    // Only the plugin whose id equals restoreId (boundAction) takes the restore
                    // focus requester.
                    if (plugin.id == boundAction as String?) {
                        itemModifier = itemModifier.focusRequester(
                            (boundValue as SettingsFocusRequesters).restoreFocusRequester
                        )
                    }
                    val onFirstItemAction: (() -> Unit)?
                    if (index == 0) {
                        composer.startReplaceGroup(-226752138)
                        var firstItemAction = composer.rememberedValue()
                        if (firstItemAction === empty) {
                            firstItemAction = PluginListActions.firstItemAction
                            composer.updateRememberedValue(firstItemAction)
                        }
                        onFirstItemAction = firstItemAction as () -> Unit
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-226690758)
                        composer.endReplaceGroup()
                        onFirstItemAction = null
                    }
                    SettingsComposables.PluginItem(
                        name,
                        description,
                        statusText,
                        onClickAction,
                        itemModifier,
                        false,
                        onFirstItemAction,
                        null,
                        composer,
                        0,
                        160,
                    )
                    val easing = FastOutSlowInEasing
                    // The panel opens by expanding vertically over 200 ms with FastOutSlowIn
                    // easing while fading in over 150 ms.
                    val enter = expandVertically(tween(200, easing = easing)).plus(fadeIn(tween(150)))
                    var sizeSpec: FiniteAnimationSpec<IntSize> = tween(180, easing = easing)
                    if (0xe and 1 != 0) {
                        val size = 1L
                        sizeSpec = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize(size.toInt(), size.toInt()))
                    }
                    val towards = Alignment.Bottom
                    val alignment = if (towards == Alignment.Top) {
                        Alignment.TopCenter
                    } else if (towards == towards) {
                        Alignment.BottomCenter
                    } else {
                        Alignment.Center
                    }
                    // On exit, the panel shrinks toward BottomCenter to zero height at full width,
                    // clipping as it goes, while fading out over 150 ms.
                    val targetSize = { size: IntSize -> IntSize(size.width, 0) }
                    // The panel content is PluginActionsContent for this entry, given the
                    // coroutine scope from boundTarget.
                    AnimatedVisibility(
                        isFocused,
                        null,
                        enter,
                        shrinkOut(sizeSpec, alignment, true, targetSize)
                            .plus(fadeOut(tween(150))),
                        null,
                        rememberComposableLambda(780440492, true, PluginActionsContent(entry, boundTarget as kotlinx.coroutines.CoroutineScope), composer, 0),
                        composer,
                        1572870,
                        18,
                    )
                    // endNode closes the column opened by startReusableNode and must come before
                    // the replace group ends.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

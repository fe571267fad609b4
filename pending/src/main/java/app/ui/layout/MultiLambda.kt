/*
 * Implements a two-argument callback that, depending on opcode, acts as one of several roles: a
 * measure policy, composable content, a call that re-runs a composable, a video click or focus
 * handler, a text-toolbar builder, or a visitor over removed slots. Two captured values, ref and
 * aux, hold each branch's dependencies. p1 and p2 are the arguments passed at call time, such as a
 * MeasureScope and Constraints, a Composer and its changed flags, or a VideoItem and a tab key.
 * Opcode 0 composes its content through a second instance with opcode 1, so one class drives both
 * a measure pass and its children. Each branch casts its inputs unchecked, so a mismatched value
 * throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.layout

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import androidx.lifecycle.viewModelScope
import app.coroutines.actions.ActionDispatcher
import app.startup2.ClassificationDefaults
import app.player.media.TaggedHolder
import app.composition.ComposableLambda
import app.composition.Node
import app.config.ConfigStore
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData as ContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession as ContextMenuState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuTextClassificationItem as TextClassificationItem
import app.feed.BannerViewModel
import app.home.feed2.ChannelViewModel
import app.feed.FeedContextMenuRequest
import app.home.feed2.FeedViewModel
import app.flow.FlowUtils
import app.focus.FocusHelperState
import app.graphics.IconImage
import androidx.compose.foundation.lazy.grid.GridCells
import app.lazy.ItemKey
import app.lazy.ItemMeasureScope
import app.lazy.ItemMeasurer
import app.lazy.ItemPlacer
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider as LazyItemProvider
import app.lazy.LazyItemsState
import androidx.compose.foundation.lazy.LazyListScope as LazyScope
import app.logging.ErrorLogger
import app.model.LayoutScope
import androidx.compose.ui.layout.MeasureScope
import app.menu.ContextMenu
import app.menu.DrawableIcon
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider as ContextMenuHolder
import androidx.compose.ui.Modifier
import ui.selection.NavigationState
import app.player.DispatchFunction
import app.player.PlayerActionRef
import app.player.PlayerDebugSnapshot
import app.player.PlayerOverlayKt
import app.publisher.PublisherViewModel
import app.list.focus.FeedRepository
import app.runtime.ComposableUtils
import androidx.compose.runtime.Composer
import app.runtime.IgnoredSlot
import androidx.compose.runtime.MutableState
import app.runtime.ScopeRecord
import app.runtime.ScopeState
import app.runtime.StateKey
import androidx.compose.runtime.snapshots.StateRecord
import androidx.compose.foundation.ScrollState
import app.scrollhost.ScrollHost
import app.search2.SearchScreens
import app.selection.ClassificationResult
import app.startup2.ClassificationState
import app.startup2.SelectionState
import app.slots.SlotTable
import app.model.TextSpan
import app.span.TextSpans
import app.store.StoreHost
import app.tabs.TabsContent
import androidx.compose.ui.platform.TextToolbar as TextToolbarHost
import app.tvfocus.TvFocusHelper
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.garvorix.GarvoRixFrame
import app.view.ViewHolder
import app.view.ViewState
import com.dalnedex.app.core.store.ThemeMode as AppStore
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.AccountRepository
import kotlinx.coroutines.CoroutineScope

class MultiLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke. Values 0 to 27 have their own cases, and any other value runs
     * the final video-click branch.
     */
    val opcode: Int
    /**
     * ref and aux are set once at construction and never reassigned, so an instance always acts on
     * the same captured pair.
     */
    val ref: Any?
    val aux: Any?

    constructor(ignored: Int, opcode: Int, ref: Any?, aux: Any?) {
        // The first constructor discards its leading Int and otherwise stores the same three
        // values.
        this.opcode = opcode
        this.ref = ref
        this.aux = aux
    }

    /**
     * Used where the content lambda is the auxiliary value. Callers pass it first, so the argument
     * order differs from the other two constructors.
     */
    constructor(aux: ComposableLambda, ref: Any?, opcode: Int) {
        this.opcode = opcode
        this.aux = aux
        this.ref = ref
    }

    constructor(ref: Any?, opcode: Int, aux: Any?) {
        this.opcode = opcode
        this.ref = ref
        this.aux = aux
    }

    /**
     * Returns the measure result for opcodes 0 and 8, a TaggedHolder for opcode 6, and Unit for
     * every other opcode.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (opcode) {
            0 -> {
                // Wraps the measure scope and raw constraints in a RowLayoutPolicy. The content is
                // then composed through an opcode 1 instance that receives this policy. The
                // measurables this produces are laid out with alignment.
                val layoutScope = ref as LayoutScope
                val content = aux as ComposableLambda
                val measureScope = p1 as MeasureScope
                val constraints = p2 as Constraints
                val rowLayoutPolicy = RowLayoutPolicy(measureScope, constraints.raw)
                val measurables = measureScope.measure(
                    Unit,
                    ComposableLambda(MultiLambda(content, rowLayoutPolicy, 1), true, -431986394),
                )
                return layoutScope.layoutWithAlignment(
                    measureScope,
                    measurables,
                    constraints.raw,
                )
            }

            1 -> {
                val rowLayoutPolicy = ref as RowLayoutPolicy
                val layoutScopeContent = aux as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                // Runs the content unless the low two bits of changed equal 2 and the composer
                // allows skipping; bit 0 is passed as the force flag. For example, changed = 6
                // (binary 110) gives 2 and may skip, while changed = 1 gives 1 and always runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    layoutScopeContent.invoke(rowLayoutPolicy, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val debugSnapshot = ref as PlayerDebugSnapshot
                val modifier = aux as Modifier
                val composer = p1 as Composer
                // Calls the composable again with its captured arguments. p2 is only checked to be
                // an Int, and fixed flags go through updateChangedFlags. Opcodes 3, 4, 5, 10, 11,
                // 17, 19, 20, 21, 23, 26 and 27 follow the same pattern.
                p2 as Int
                PlayerOverlayKt.DebugStatsPanel(
                    snapshot = debugSnapshot,
                    modifier = modifier,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            3 -> {
                val label = ref as String
                val value = aux as String
                val composer = p1 as Composer
                p2 as Int
                PlayerOverlayKt.InfoRow(
                    label = label,
                    value = value,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(7),
                )
                return Unit
            }

            4 -> {
                val icon = ref as IconImage
                val label = aux as String
                val composer = p1 as Composer
                p2 as Int
                PlayerOverlayKt.StatItem(
                    icon = icon,
                    label = label,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            5 -> {
                val imageDecoder = ref as GarvoRixFrame
                val modifier = aux as Modifier
                val composer = p1 as Composer
                p2 as Int
                PlayerOverlayKt.CoverBackground(
                    frame = imageDecoder,
                    modifier = modifier,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            6 -> {
                val gridCells = ref as GridCells
                val byteArray = aux as ItemSpacing
                val density = p1 as Density
                val constraints = p2 as Constraints
                // An unbounded width is only logged. The computation below still runs with
                // Int.MAX_VALUE as the width.
                if (Constraints.maxWidthOf(constraints.raw) == Int.MAX_VALUE) {
                    ErrorLogger.log("LazyVerticalGrid's width should be bound by parent.")
                }
                val maxWidth = Constraints.maxWidthOf(constraints.raw)
                val spacingPx = density.toPx(byteArray.value)
                val column = gridCells.count
                // Splits the width left after spacing evenly and gives the remainder, one pixel
                // each, to the first columns. For example, maxWidth 1000, spacingPx 10 and 3
                // columns leave 980: line is 326 and mod is 2, so the columns get 327, 327 and
                // 326, which sum to exactly 980.
                val line = (maxWidth - spacingPx * (column - 1)) / column
                val mod = (maxWidth - spacingPx * (column - 1)) % column
                val size = ArrayList<Int>(column)
                repeat(column) { index ->
                    size.add(line + (if (index < mod) 1 else 0))
                }
                val sizeArray = size.toIntArray()
                val positionArray = IntArray(sizeArray.size)
                // The ItemSpacing's arrange fills positionArray with each column's start within
                // maxWidth, always left to right here. The sizes and positions are then returned
                // together.
                byteArray.arrange(
                    density = density,
                    totalSize = maxWidth,
                    sizes = sizeArray,
                    layoutDirection = LayoutDirection.Ltr,
                    outPositions = positionArray,
                )
                return TaggedHolder(sizeArray, 11, positionArray)
            }

            7 -> {
                val lazyList = ref as LazyItemsState
                val itemKey = aux as ItemKey
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val provider = lazyList.itemProvider.invoke() as LazyItemProvider
                    // The stored index is trusted only while it is in range and still holds the
                    // same key; otherwise the key is looked up again. For example, index 5 with
                    // key a, after a moves to 3, resolves to 3 and updates itemKey.index. If a is
                    // gone, index becomes -1 while itemKey.index keeps 5.
                    var index = itemKey.index
                    val key = itemKey.key
                    if (index >= provider.count() || provider.key(index) != key) {
                        val keyIndex = provider.indexOf(key)
                        if (keyIndex != -1) {
                            itemKey.index = keyIndex
                        }
                        index = keyIndex
                    }
                    if (index != -1) {
                        // The found and missing paths use different group keys, so the composer
                        // can tell an existing item from an empty placeholder across
                        // recompositions.
                        composer.startGroup(-1664741271)
                        val saveableKey = lazyList.saveableKey
                        val item = itemKey.key
                        ItemPlacer.place(
                            provider = provider,
                            saveableKey = saveableKey,
                            index = index,
                            key = item,
                            composer = composer,
                            changed = 0,
                        )
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(-1664505826)
                        composer.endGroup(false)
                    }
                    // The DispatchFunction is rebuilt only when itemKey changes or nothing is
                    // remembered yet, so bind gets the same instance across recompositions of one
                    // item.
                    val didChangeKey = composer.changed(itemKey)
                    var value = composer.rememberedValue()
                    if (didChangeKey || value === Composer.Empty) {
                        val valueLambda = DispatchFunction(13, itemKey)
                        composer.updateRememberedValue(valueLambda)
                        value = valueLambda
                    }
                    ComposableUtils.bind(
                        key,
                        value as Function1<Any?, Any?>,
                        composer,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val measureScope = ref as LazyItemsState
                val measurePolicy = aux as ItemMeasurer
                val placeable = p1 as MeasureScope
                val constraints = p2 as Constraints
                // Delegates measuring to the captured ItemMeasurer, passing a scope that combines
                // the list state with the incoming measure scope.
                return measurePolicy.measure(
                    measureScope = ItemMeasureScope(
                        state = measureScope,
                        measureScope = placeable,
                    ),
                    constraints = constraints.raw,
                )
            }

            9 -> {
                val content = ref as LazyScope
                val mainContent = aux as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Uses the same skip rule as opcode 1, with the captured LazyScope as the
                    // content's receiver.
                    mainContent.invoke(content, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val tab = ref
                val tabChangeCallback = aux as Function0<Unit>
                val composer = p1 as Composer
                // tab is passed on without a cast, so any value, null included, is forwarded.
                p2 as Int
                TabsContent.show(
                    tab,
                    tabChangeCallback,
                    composer,
                    androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            11 -> {
                val scroller = ref as String
                val itemsProvider = aux as FocusHelperState
                val composer = p1 as Composer
                p2 as Int
                TvFocusHelper.requestTvFocus(
                    scroller = scroller,
                    itemsProvider = itemsProvider,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(55),
                )
                return Unit
            }

            12 -> {
                val viewModel = ref as FeedViewModel
                val callback = aux as Function2<String, VideoItem, Unit>
                val mainBtn = p1 as VideoItem
                val tabKey = p2 as String
                // A click on the video whose bvid matches currentTabKey cancels the pending load
                // and clears the key before the remaining bookkeeping.
                if (mainBtn.bvid == viewModel.currentTabKey) {
                    viewModel.loadJob?.cancel()
                    viewModel.currentTabKey = null
                }
                viewModel.lastItemId = System.currentTimeMillis()
                val bv = mainBtn.bvid
                // A blank bvid leaves lastTabKey unchanged.
                viewModel.lastTabKey = if (bv.isBlank()) viewModel.lastTabKey else bv
                AccountRepository.saveVideo(video = mainBtn)
                // The callback runs last, after the view model and repository have been updated.
                callback.invoke(tabKey, mainBtn)
                return Unit
            }

            13 -> {
                val trigger = ref as MutableState<Boolean>
                val value = aux as MutableState<Any?>
                val mainBtn = p1 as VideoItem
                val tabKey = p2 as String
                // Both states are written on every call, even when the trigger is already true, so
                // the request always reflects the latest clicked video and tab.
                trigger.value = true
                value.value = FeedContextMenuRequest(
                    video = mainBtn,
                    currentTab = tabKey,
                )
                return Unit
            }

            14 -> {
                val itemCallback = ref as BannerViewModel
                val callback = aux as Function2<String, VideoItem, Unit>
                val mainBtn = p1 as VideoItem
                val tabKey = p2 as String
                // The banner view model is told about the focused video before the callback is
                // called.
                itemCallback.onVideoFocused(video = mainBtn)
                callback.invoke(tabKey, mainBtn)
                return Unit
            }

            15 -> {
                val viewModel = ref as ChannelViewModel
                val function1 = aux as Function1<VideoItem, Unit>
                val mainBtn = p1 as VideoItem
                p2 as String
                // Follows the same steps as opcode 12, on the channel view model. The callback
                // receives only the video, and p2 is only checked to be a String.
                if (mainBtn.bvid == viewModel.channelTag) {
                    viewModel.loadJob?.cancel()
                    viewModel.channelTag = null
                }
                viewModel.lastUpdateTime = System.currentTimeMillis()
                val bv = mainBtn.bvid
                viewModel.channelName = if (bv.isBlank()) viewModel.channelName else bv
                AccountRepository.saveVideo(video = mainBtn)
                function1.invoke(mainBtn)
                return Unit
            }

            16 -> {
                val state = ref as NavigationState
                val content = aux as ComposableLambda
                val current = p1 as Composer
                val renew = p2 as Int
                // Uses the opcode 1 skip rule and composes the placeholder with both callbacks set
                // to null.
                if (current.shouldExecute((renew and 3) != 2, renew and 1)) {
                    ConfigStore.placeholder(
                        route = state,
                        onTabSelected = null,
                        onBannerItemFocus = null,
                        mainContent = content,
                        composer = current,
                        changed = 0,
                    )
                } else {
                    current.skipToGroupEnd()
                }
                return Unit
            }

            17 -> {
                val store = ref as AppStore
                val f = aux as ComposableLambda
                val composer = p1 as Composer
                p2 as Int
                StoreHost.show(
                    store,
                    f,
                    composer,
                    androidx.compose.runtime.updateChangedFlags(49),
                )
                return Unit
            }

            18 -> {
                val state = ref as ContextMenuHolder
                val contextMenuState = aux as ContextMenuState
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // changedInstance compares the provider by identity. The derived state is
                    // therefore created on first composition or for a new provider instance, and
                    // reused otherwise.
                    val current = composer.changedInstance(state)
                    var value = composer.rememberedValue()
                    if (current || value === Composer.Empty) {
                        // The derived state wraps a reference to the provider's data function, so
                        // reading its value below gives the current menu data.
                        val data = ComposableUtils.derive(
                            PlayerActionRef(
                                0,
                                state,
                                ContextMenuHolder::class.java,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                26,
                            ),
                        )
                        composer.updateRememberedValue(data)
                        value = data
                    }
                    ContextMenu.show(
                        state = contextMenuState,
                        data = (value as ScopeState).value as ContextMenuData,
                        composer = composer,
                        changed = 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                val state = ref as ContextMenuState
                val menuItems = aux as ContextMenuData
                val composer = p1 as Composer
                p2 as Int
                ContextMenu.show(
                    state = state,
                    data = menuItems,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            20 -> {
                val src = ref as DrawableIcon
                val placeholder = aux as Drawable
                val composer = p1 as Composer
                p2 as Int
                src.show(
                    placeholder = placeholder,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(49),
                )
                return Unit
            }

            21 -> {
                val state = ref as Modifier
                val itemProvider = aux as ComposableLambda
                val composer = p1 as Composer
                p2 as Int
                FlowUtils.show(
                    state = state,
                    itemProvider = itemProvider,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(49),
                )
                return Unit
            }

            22 -> {
                val state = ref as SelectionState
                val coroutineScope = aux as CoroutineScope
                val textToolbar = p1 as TextToolbarHost
                val hitTestResult = p2 as Context
                val isShowingTextActions = state.showSelectionActions
                val selectedText = state.selectedText
                val text = selectedText?.text
                var textClassification: TextClassification? = null
                // The span stores start and end packed into one long
                val selectedRange = state.layout?.let { range ->
                    val packed = range.start
                    val clipboardManager = state.clipboardManager
                    // For example, packed = (3L shl 32) or 8L unpacks to min 3 from the high half
                    // and max 8 from the low half. Both are written to clipboardManager before the
                    // span is built.
                    val min = (packed shr 32).toInt()
                    clipboardManager.write(min)
                    val max = (packed and 0xFFFFFFFFL).toInt()
                    clipboardManager.write(max)
                    TextSpan(TextSpans.create(min, max))
                }

                val classification = state.classification
                val isUrl =
                    ActionDispatcher(state, coroutineScope, hitTestResult, 17)
                // Classification entries are used only on API 28 and above, and only when the
                // selected text, the selected range and a ClassificationState are all present.
                // Otherwise only the dispatcher and the defaults run.
                if (Build.VERSION.SDK_INT >= 28 && text != null && selectedRange != null && classification != null && classification is ClassificationState) {
                    val start = selectedRange.start
                    val classificationJob = classification.handle
                    val classificationMutex = classification.mutex
                    // A cached result is taken only while the mutex is locked. It is used only if
                    // its span matches the selection start and its text equals the selected text,
                    // and the mutex is then unlocked.
                    if (classificationMutex.isLocked) {
                        val result =
                            classification.flow.value as ClassificationResult?
                        textClassification =
                            if (result != null && TextSpan.matches(start, result.span) && text == result.text) {
                                result.classification
                            } else {
                                null
                            }
                        classificationMutex.unlock(null)
                    }
                    if (textClassification == null) {
                        isUrl.invoke(textToolbar)
                    } else {
                        // With actions, the first one (index 0) goes before the dispatcher's
                        // entries and the rest follow them. For example, three actions give 0,
                        // then the dispatcher, then 1 and 2. Without actions, a single entry with
                        // index -1 is added only when an icon or label and an intent or click
                        // listener are present.
                        if (textClassification.actions.isNotEmpty()) {
                            textToolbar.builder.add(
                                TextClassificationItem(classificationJob, textClassification, 0)
                            )
                        } else if ((textClassification.icon != null || !TextUtils.isEmpty(textClassification.label)) &&
                            (textClassification.intent != null || textClassification.onClickListener != null)
                        ) {
                            textToolbar.builder.add(
                                TextClassificationItem(classificationJob, textClassification, -1)
                            )
                        }
                        isUrl.invoke(textToolbar)
                        val actions: List<RemoteAction> = textClassification.actions
                        for (index in actions.indices) {
                            if (index > 0) {
                                textToolbar.builder.add(
                                    TextClassificationItem(classificationJob, textClassification, index)
                                )
                            }
                        }
                    }
                    // Defaults are applied after all classification entries, using the selection
                    // start.
                    ClassificationDefaults.apply(
                        textToolbar = textToolbar,
                        hitTestResult = hitTestResult,
                        isShowingTextActions = isShowingTextActions,
                        selectedText = text,
                        classification = selectedRange.start,
                    )
                } else {
                    isUrl.invoke(textToolbar)
                    // Without classification, the defaults still need both the selected text and
                    // the range.
                    if (text != null && selectedRange != null) {
                        ClassificationDefaults.apply(
                            textToolbar = textToolbar,
                            hitTestResult = hitTestResult,
                            isShowingTextActions = isShowingTextActions,
                            selectedText = text,
                            classification = selectedRange.start,
                        )
                    }
                }
                return Unit
            }

            23 -> {
                val state = ref as ViewHolder
                val itemState = aux as ViewState
                val composer = p1 as Composer
                p2 as Int
                state.bind(
                    itemState = itemState,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            24 -> {
                val viewModel = ref as PublisherViewModel
                val callback = aux as Function1<VideoItem, Unit>
                val mainBtn = p1 as VideoItem
                p2 as String
                val coroutineScope = viewModel.viewModelScope
                // Only a non-blank trimmed bvid that starts with neither ss nor ep is cached and
                // followed; the prefix check is case-sensitive. For example, " ep12 " is skipped
                // while "BV1x" goes through. The callback runs in every case.
                val trim = mainBtn.bvid.trim()
                if (!trim.isBlank() && !trim.startsWith("ss", ignoreCase = false)) {
                    if (!trim.startsWith("ep", ignoreCase = false)) {
                        AccountRepository.cacheVideo(mainBtn)
                        AccountRepository.follow(bvid = trim, scope = coroutineScope)
                    }
                }
                callback.invoke(mainBtn)
                return Unit
            }

            25 -> {
                val node = ref as Node
                val slots = aux as SlotTable
                val flags = p1 as Int
                // Dispatches on the slot's type. A StateKey is recorded on the node's dispatch. An
                // IgnoredSlot or any other type is left alone. A StateRecord or ScopeRecord is
                // first applied to the slot table with flags, then removed from the node or
                // released.
                when (p2) {
                    is StateKey -> node.dispatch.record(state = p2)

                    is IgnoredSlot -> {}

                    is StateRecord -> {
                        ComposableUtils.apply(
                            state = slots,
                            flags = flags,
                            value = p2,
                        )
                        node.remove(p2)
                    }

                    is ScopeRecord -> {
                        ComposableUtils.apply(
                            state = slots,
                            flags = flags,
                            value = p2,
                        )
                        p2.release()
                    }
                }
                return Unit
            }

            26 -> {
                val io = ref as List<Any?>
                val n = aux as Collection<Any?>
                val line = p1 as Composer
                p2 as Int
                SearchScreens.dialogBackStack(
                    io = io,
                    item = n,
                    line = line,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            27 -> {
                val state = ref as ScrollState
                val scrollState = aux as ComposableLambda
                val composer = p1 as Composer
                p2 as Int
                ScrollHost.show(
                    state = state,
                    scrollState = scrollState,
                    composer = composer,
                    changed = androidx.compose.runtime.updateChangedFlags(1),
                )
                return Unit
            }

            else -> {
                // Handles every opcode not matched above, negatives included. It applies the same
                // filtering as opcode 24, but the callback also receives the tab key from p2,
                // named composer here, as its first argument.
                val viewModel = ref as FeedRepository
                val callback = aux as Function2<String, VideoItem, Unit>
                val mainBtn = p1 as VideoItem
                val composer = p2 as String
                val coroutineScope = viewModel.viewModelScope
                val trim = mainBtn.bvid.trim()
                if (!trim.isBlank() && !trim.startsWith("ss", ignoreCase = false)) {
                    if (!trim.startsWith("ep", ignoreCase = false)) {
                        AccountRepository.cacheVideo(mainBtn)
                        AccountRepository.follow(bvid = trim, scope = coroutineScope)
                    }
                }
                callback.invoke(composer, mainBtn)
                return Unit
            }
        }
    }
}

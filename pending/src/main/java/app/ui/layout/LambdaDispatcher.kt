/*
 * Implements many small unrelated callbacks in one Function1 class. The constructor captures two
 * values, kind picks which branch of invoke runs, and arg is the value passed at call time. The
 * branches cover Compose placement for offset and padding nodes, lazy grid measurement, frame
 * cropping, player and focus wiring, today-watch queue and mode updates, transition registration,
 * and a few predicates and transforms. Each branch casts first, second and arg to the types it
 * expects, so a caller must pair each kind with matching values or a ClassCastException follows.
 * Kind 24 builds a second instance with kind 25 and hands it to a SnapshotStateObserver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.layout

import android.graphics.Rect
import android.view.View

import androidx.media3.exoplayer.ExoPlayer

import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.ui.home.TodayWatchMode

import callback.TodayWatchModeListener
import app.player.CropRect
import app.player.DisposableAdapter
import app.player.FocusState
import effects.PlayerViewCallback
import app.player.SlotClearDisposable
import app.playback.PlaybackSuccess
import playback.PlayerUiState
import playback.ResumePlaybackPrompt
import todaywatch.CacheOwner
import app.home.feed2.CardKeyHandler
import app.home.feed2.EmptyDisposable
import todaywatch.TodayWatchPlan
import todaywatch.TodayWatchQueue
import app.home.feed2.TodayWatchQueueConsumeUpdate
import app.home.feed2.TodayWatchUiState
import app.home.feed2.HomeViewModel
import app.garvorix.GarvoRixFrame
import app.garvorix.GarvoRixTaskCoroutine

import java.io.File

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// Several small lambdas share this class; kind selects the body.
class LambdaDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Side-effect branches return Unit. The other branches return a list, a Boolean, a String, a
     * disposable, a measured item or a new state object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Places the child at the node's x and y. These are Dp values, rounded to whole pixels
        // using the scope's density.
        0 -> run {
            val node = first as OffsetNode
            val placeable = second as androidx.compose.ui.layout.Placeable
            val scope = arg as androidx.compose.ui.layout.Placeable.PlacementScope
            // placeRelative mirrors the x position in right-to-left layouts, while place uses x as
            // given.
            if (node.rtlAware) {
                with(scope) { placeable.placeRelative(androidx.compose.ui.unit.Dp(node.x).roundToPx(), androidx.compose.ui.unit.Dp(node.y).roundToPx()) }
            } else {
                with(scope) { placeable.place(androidx.compose.ui.unit.Dp(node.x).roundToPx(), androidx.compose.ui.unit.Dp(node.y).roundToPx(), 0f) }
            }
            Unit
        }

        // Reads the offset lambda inside the placement scope, then places the child with a
        // graphics layer at that pixel offset.
        1 -> run {
            val node = first as OffsetPxNode
            val placeable = second as androidx.compose.ui.layout.Placeable
            val scope = arg as androidx.compose.ui.layout.Placeable.PlacementScope
            // Packs x into the high 32 bits and y into the low 32 bits. Masking y stops a negative
            // y from sign-extending into x. Example: x = -3 and y = 5 unpack back to -3 and 5.
            val packed = (node.offset.invoke(scope) as androidx.compose.ui.unit.IntOffset).let { (it.x.toLong() shl 32) or (it.y.toLong() and 0xFFFFFFFFL) }
            if (node.rtlAware) {
                with(scope) { placeable.placeRelativeWithLayer((packed shr 32).toInt(), (packed and 0xFFFFFFFFL).toInt()) }
            } else {
                with(scope) { placeable.placeWithLayer((packed shr 32).toInt(), (packed and 0xFFFFFFFFL).toInt()) }
            }
            Unit
        }

        // Places the child at the left and top padding, converted from Dp to pixels. Right and
        // bottom are not read in this step.
        2 -> run {
            val node = first as PaddingNode
            val placeable = second as androidx.compose.ui.layout.Placeable
            val scope = arg as androidx.compose.ui.layout.Placeable.PlacementScope
            if (node.rtlAware) {
                with(scope) { placeable.placeRelative(androidx.compose.ui.unit.Dp(node.left).roundToPx(), androidx.compose.ui.unit.Dp(node.top).roundToPx()) }
            } else {
                with(scope) { placeable.place(androidx.compose.ui.unit.Dp(node.left).roundToPx(), androidx.compose.ui.unit.Dp(node.top).roundToPx(), 0f) }
            }
            Unit
        }

        // With a player view, installs a callback as the focus state's primary focus and tries to
        // consume it at once. The returned adapter wraps a disposable that clears that slot, or
        // wraps null when there is no view.
        3 -> run {
            val playerView = first as androidx.media3.ui.PlayerView?
            val focusState = second as FocusState
            val disposable =
                if (playerView != null) {
                    val callback = PlayerViewCallback(2, playerView)
                    focusState.primaryFocus = callback
                    focusState.consumeIfReady()
                    SlotClearDisposable(focusState, callback, 2)
                } else {
                    null
                }
            DisposableAdapter(1, disposable)
        }

        // Draws a centered 16:9 part of the frame's source rectangle, stretched over the whole
        // draw scope.
        4 -> run {
            val frame = first as GarvoRixFrame
            val image = second as androidx.compose.ui.graphics.ImageBitmap
            val drawScope = arg as androidx.compose.ui.graphics.drawscope.DrawScope
            val rect: Rect = frame.srcRect
            val left = rect.left
            val top = rect.top
            var width = rect.width()
            var height = frame.srcRect.height()
            // Clamping width and height to 1 keeps the ratio division from dividing by zero on an
            // empty rectangle.
            if (width < 1) width = 1
            if (height < 1) height = 1
            val widthF = width.toFloat()
            val heightF = height.toFloat()
            val ratio = widthF / heightF
            // Crop the source to a centered 16:9 region
            val crop =
                if (abs(ratio - 1.7777778f) < 0.001f) {
                    CropRect(left, top, width, height)
                } else if (ratio > 1.7777778f) {
                    // Wider than 16:9: keep the full height and trim both sides equally. Example:
                    // 2000x1000 gives cropWidth 1778 and inset 111. coerceIn keeps the crop inside
                    // the source.
                    val cropWidth = (heightF * 1.7777778f).roundToInt().coerceIn(1, width)
                    val inset = (width - cropWidth) / 2
                    CropRect(left + (if (inset >= 0) inset else 0), top, cropWidth, height)
                } else {
                    // Taller than 16:9: keep the full width and trim top and bottom equally.
                    // Example: 1920x1200 gives cropHeight 1080 and inset 60.
                    val cropHeight = (widthF / 1.7777778f).roundToInt().coerceIn(1, height)
                    val inset = (height - cropHeight) / 2
                    CropRect(left, top + (if (inset >= 0) inset else 0), width, cropHeight)
                }
            // The destination size is the draw scope's size, truncated to Int.
            drawScope.drawImage(
                image,
                srcOffset = androidx.compose.ui.unit.IntOffset(crop.left, crop.top),
                srcSize = androidx.compose.ui.unit.IntSize(crop.width, crop.height),
                dstSize = androidx.compose.ui.unit.IntSize(drawScope.size.width.toInt(), drawScope.size.height.toInt()),
            )
            Unit
        }

        // For the grid line at index arg, returns one (item index, constraints) pair per span.
        // Item indices are consecutive, starting at the line's first item.
        5 -> run {
            val spanProvider = first as androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
            val lineProvider = second as androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
            val line = spanProvider.getLineConfiguration(arg as Int)
            var index = line.firstItemIndex
            val spans = line.spans
            val list = ArrayList<Pair<Int, androidx.compose.ui.unit.Constraints>>(spans.size)
            val size = spans.size
            var i = 0
            var offset = 0
            while (i < size) {
                val span = (spans[i] as androidx.compose.foundation.lazy.grid.GridItemSpan).currentLineSpan
                val itemIndex = index
                // offset is the sum of all earlier spans, so each item starts at the slot where
                // the previous one ended. Example: spans 1 and 2 starting from item 4 give (4,
                // slot 0, width 1) and (5, slot 1, width 2).
                val constraints = lineProvider.childConstraints(offset, span)
                list.add(Pair(itemIndex, constraints))
                index++
                i++
                offset += span
            }
            // A line with no spans yields an empty list.
            list
        }

        // Measures only the item at index arg. It uses constraints for that item's own span
        // starting at slot 0, plus the provider's default main-axis spacing.
        6 -> run {
            val lineProvider = first as androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
            val itemProvider = second as androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
            val index = arg as Int
            val spanProvider = lineProvider.spanLayoutProvider as androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
            val lineCount = spanProvider.slotsPerLine
            val span = spanProvider.spanOf(index, lineCount)
            itemProvider.getAndMeasure(index, lineProvider.childConstraints(0, span), 0, span, itemProvider.defaultMainAxisSpacing)
        }

        // Builds the next player state after a successful load. It starts from the result of
        // cf.g_2.U, then copies in the success's view info, items and index. It keeps the previous
        // speed and attaches the resume prompt. The other positional arguments pass false, null,
        // zero, an empty list or an empty string.
        7 -> run {
            val success = first as PlaybackSuccess
            val prompt = second as ResumePlaybackPrompt
            val state = arg as PlayerUiState
            val updated = cf.g_2.U(state, success.payload, null)
            val viewInfo: ViewInfo = success.viewInfo
            val items = success.items
            val index = success.index
            val speed = state.speed
            PlayerUiState.copyWith(
                updated,
                false,
                null,
                viewInfo,
                emptyList<Any?>(),
                items,
                index,
                0,
                null,
                null,
                null,
                0,
                0,
                0,
                speed,
                null,
                null,
                null,
                null,
                null,
                null,
                "",
                null,
                null,
                0,
                0,
                null,
                0,
                0,
                null,
                null,
                prompt,
                null,
                -1074798655
            )
        }

        // Unregisters and clears the observer handle, then completes and clears the pending lock.
        // Because both fields are nulled, a second call skips both steps.
        8 -> run {
            val observerHolder = first as androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier.Node
            val jobHolder = second as androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier
            val observer = observerHolder.handle
            if (observer != null)
                observer.unregister()
            observerHolder.handle = null

            val pending = jobHolder.lock
            if (pending != null)
                pending.complete(Unit)
            jobHolder.lock = null
            Unit
        }

        // Removes the key second from previouslyComposedKeys, then returns the result of e0.v0 for
        // the holder and that key.
        9 -> run {
            val holder = first as androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
            holder.previouslyComposedKeys.minusAssign(second)
            e0.v0(holder, 0, second)
        }

        // Creates a LazySaveableStateHolder from three inputs: the registry, the restored values
        // passed as arg, and the wrapped state holder.
        10 -> androidx.compose.foundation.lazy.layout.LazySaveableStateHolder(first as androidx.compose.runtime.saveable.SaveableStateRegistry, arg as Map<*, *>, second as androidx.compose.runtime.saveable.SaveableStateHolder)
        // Forwards the new text field value to the callback only when it differs from the previous
        // one. Two nulls count as equal, so nothing is sent.
        11 -> {
            val previous = first as androidx.compose.ui.text.input.TextFieldValue?
            val callback = second as Function1<Any?, Any?>
            val current = arg as androidx.compose.ui.text.input.TextFieldValue?
            if (previous != current) {
                callback.invoke(current)
            }
            Unit
        }

        // Draws the content first so that the brush rectangle lands on top of it. The rectangle
        // covers the whole draw area and is drawn only while autofill highlighting is on or a
        // value was just autofilled.
        12 -> run {
            val selectionState = first as androidx.compose.foundation.text.LegacyTextFieldState
            val brush = second as androidx.compose.ui.graphics.Brush
            val drawScope = arg as androidx.compose.ui.graphics.drawscope.ContentDrawScope
            drawScope.drawContent()
            if (selectionState.autofillHighlightOn || selectionState.justAutofilled) {
                drawScope.drawRect(
                    brush
                )
            }
            Unit
        }

        // Handles a mode choice for the today-watch panel. Picking the mode already shown marks
        // the previewed videos as consumed and refreshes the queue. Picking a different mode
        // switches the state to that mode.
        13 -> run {
            val viewModel = first as HomeViewModel
            val shownState = second as androidx.compose.runtime.State<*>
            val mode = arg as TodayWatchMode
            if ((shownState.value as TodayWatchUiState).mode == mode) {
                val state = viewModel.uiState.value as TodayWatchUiState
                if (state.enabled) {
                    val queue = viewModel.queue
                    val plan = state.plan
                    val queuePreviewLimit = state.config.queuePreviewLimit
                    // A preview limit below 1 is raised to 1, so at least the first planned video
                    // is marked.
                    val limit = if (queuePreviewLimit >= 1) queuePreviewLimit else 1
                    val preview = (plan.videos as Iterable<Any?>).take(limit) as Iterable<VideoItem>
                    val bvids = ArrayList<String>()
                    for (item in preview) {
                        // Blank bvids are skipped, and toSet removes duplicates before they join
                        // the consumed set.
                        val bvid = item.bvid.takeIf { !it.isBlank() }
                        if (bvid != null) {
                            bvids.add(bvid)
                        }
                    }
                    val collection = bvids.toSet() as Collection<String>
                    if (!collection.isEmpty()) {
                        queue.consumedBvids.addAll(collection)
                    }
                    viewModel.refreshQueue(false)
                }
            } else {
                val stateFlow = viewModel.uiState
                // Rechecks the mode on the live state, because the shown state can lag behind it.
                // If the live state already holds the chosen mode, nothing is changed, notified or
                // refreshed.
                if ((stateFlow.value as TodayWatchUiState).mode != mode) {
                    // Compare-and-set loop: if another writer changes the state between the read
                    // and the write, the update is rebuilt from the newer value and tried again.
                    while (true) {
                        val current = stateFlow.value
                        val previous = current as TodayWatchUiState
                        val next = TodayWatchUiState.copyWith(
                            previous,
                            mode,
                            TodayWatchPlan.copyWith(previous.plan, mode, null, null, 126),
                            false,
                            null,
                            51
                        )
                        if (stateFlow.compareAndSet(current, next))
                            break
                    }
                    // The listener is told only after the state holds the new mode, and the queue
                    // refresh follows it.
                    val listener: TodayWatchModeListener? = viewModel.modeListener
                    if (listener != null) {
                        listener.onModeChanged(mode)
                    }
                    viewModel.refreshQueue(false)
                }
            }
            Unit
        }

        // Handles a card click. It reports focus, marks a non-blank bvid as consumed and updates
        // the plan. It then always invokes onClick, including when the bvid is blank.
        14 -> run {
            val viewModel = first as HomeViewModel
            val onClick = second as Function1<Any?, Any?>
            val item = arg as VideoItem
            viewModel.onVideoFocused(item)
            val stateFlow = viewModel.uiState
            val queue = viewModel.queue
            val bvid: String? = item.bvid.takeIf { !it.isBlank() }
            if (bvid != null) {
                item.bvid.takeIf { !it.isBlank() }?.let {
                    queue.consumedBvids.add(it)
                }

                val value = stateFlow.value as TodayWatchUiState
                // consume works on a snapshot of the current plan. Its result says whether the
                // plan changed and whether the queue needs a refill.
                val update: TodayWatchQueueConsumeUpdate = TodayWatchQueue.consume(
                    value.plan,
                    bvid,
                    value.config.queuePreviewLimit
                )
                if (update.consumedApplied) {
                    // Retries until the compare-and-set succeeds. Each attempt copies the latest
                    // state and puts in the plan computed above.
                    while (true) {
                        val current = stateFlow.value
                        val next = TodayWatchUiState.copyWith(
                            current as TodayWatchUiState,
                            null,
                            update.plan,
                            false,
                            null,
                            55
                        )
                        if (stateFlow.compareAndSet(current, next)) {
                            break
                        }
                    }
                }
                if (update.shouldRefill) {
                    viewModel.refreshQueue(false)
                }
            }
            onClick.invoke(item)
            Unit
        }

        // Stores the action on the owner and returns an adapter tied to that owner.
        15 -> run {
            val owner = first as CacheOwner
            val action = second as Function0<Any?>
            owner.action = action
            DisposableAdapter(15, owner)
        }

        16 -> run {
            // Returns the reason recorded for the item's bvid. A missing or blank reason falls
            // back to one of two fixed labels: one for RELAX and one for every other mode.
            val plan = first as TodayWatchPlan
            val mode = second as TodayWatchMode
            val item = arg as VideoItem
            val found = plan.reasonByBvid[item.bvid] as String?
            var reason = if (found == null) "" else found
            if (reason.isBlank()) {
                reason = if (mode == TodayWatchMode.RELAX) "\u8f7b\u677e\u5411\u7b5b\u9009" else "\u5b66\u4e60\u5411\u7b5b\u9009"
            }
            reason
        }

        // Removes the runnable from the dispatcher's handler queue if it is still waiting there.
        17 -> run {
            val dispatcher = first as kotlinx.coroutines.android.HandlerContext
            val task = second as Runnable
            dispatcher.handler.removeCallbacks(task)
            Unit
        }

        // File filter that rejects the root itself and any file whose path matches an excluded
        // entry. With an empty exclusion list, every file except the root passes.
        18 -> run {
            val root = first as File
            val excludedPaths = second as List<String>
            val file = arg as File
            // Accept every file except the root and those matching an excluded path
            file != root && excludedPaths.none {
                // Matching is a case-sensitive substring test on the absolute path, so an entry
                // matches wherever it appears in the path.
                file.absolutePath.contains(it, false)
            }
        }

        // Tracks the span covered by all matches. start keeps the first match's start, with -1
        // meaning unset. end moves to the exclusive end of each later match. Example: matches at
        // 2..4 and 9..10 leave start 2 and end 11. Each match is replaced by empty text.
        19 -> run {
            val start = first as Ref.IntRef
            val end = second as Ref.IntRef
            val match = arg as MatchResult
            if (start.element == -1) {
                start.element = match.range.first
            }
            end.element = match.range.last + 1
            ""
        }

        // Launches the block built by s.d1_2 for the transition in the given scope, then returns
        // an EmptyDisposable.
        20 -> {
            val scope = first as kotlinx.coroutines.CoroutineScope
            val transition = second as androidx.compose.animation.core.Transition<*>
            val start = kotlinx.coroutines.CoroutineStart.DEFAULT
            scope.launch(start = start, block = s.d1_2(transition, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            EmptyDisposable(1)
        }

        21 -> run {
            // Registers the animation state with the transition, then returns the result of e0.v0
            // for the transition and that state.
            val transition = first as androidx.compose.animation.core.Transition<*>
            val animationState = second as androidx.compose.animation.core.Transition<*>.TransitionAnimationState<*, *>
            transition.addAnimation(animationState)
            e0.v0(transition, 6, animationState)
        }

        22 -> run {
            // Adds the child transition to the parent, then returns the result of e0.v0 for the
            // parent and child.
            val transition = first as androidx.compose.animation.core.Transition<*>
            val child = second as androidx.compose.animation.core.Transition<*>
            transition.addTransition(child)
            e0.v0(transition, 4, child)
        }

        // Returns the result of e0.v0 for the transition and the deferred animation, without
        // registering anything first.
        23 -> e0.v0(first as androidx.compose.animation.core.Transition<*>, 5, second as androidx.compose.animation.core.Transition<*>.DeferredAnimation<*, *>)
        // Records the calling thread so the kind 25 runner can tell which thread a later block
        // arrives on. The observer then gets a SnapshotStateObserver that runs blocks through that
        // runner.
        24 -> run {
            val observer = first as s.n0_2
            val scope = second as kotlinx.coroutines.CoroutineScope
            val thread = Thread.currentThread()
            val runner = LambdaDispatcher(thread, 25, scope)
            observer.N(androidx.compose.runtime.snapshots.SnapshotStateObserver(runner))
            DisposableAdapter(21, observer)
        }

        25 -> run {
            // The thread captured by kind 24 is compared by identity with the current thread. Off
            // that thread, the block is wrapped in a GarvoRixTaskCoroutine and launched, so this
            // call can return before the block runs.
            val scope = second as kotlinx.coroutines.CoroutineScope
            val block = arg as Function0<Any?>
            // Run directly on the owning thread, otherwise hand off to the scope
            if (first === Thread.currentThread()) {
                block.invoke()
            } else {
                scope.launch(block = GarvoRixTaskCoroutine(block, null, 5) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
            Unit
        }

        // Tries Compose focus first, moving inward with FocusDirection.Enter. An exception counts
        // as failure, and the view's own requestFocus is the fallback.
        26 -> run {
            val view = first as View
            val focusRequester = second as androidx.compose.ui.focus.FocusRequester
            val focused = runCatching {
                focusRequester.requestFocus(androidx.compose.ui.focus.FocusDirection.Enter)
            }.getOrDefault(false)
            focused || view.requestFocus()
        }

        // Makes the view focusable in touch mode as well, so it can hold focus and receive key
        // events through the handler that wraps onKey. Returns an adapter for the view.
        27 -> run {
            val view = first as View
            val onKey = second as Function1<Any?, Any?>
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.setOnKeyListener(CardKeyHandler(2, onKey))
            view.requestFocus()
            DisposableAdapter(22, view)
        }

        28 -> {
            // Publishes the view to the state. The player is assigned only when the view holds a
            // different one, so an existing binding is left untouched.
            val player = first as ExoPlayer
            val playerViewState = second as androidx.compose.runtime.MutableState<Any?>
            val playerView = arg as androidx.media3.ui.PlayerView
            playerViewState.value = playerView
            if (playerView.player !== player)
                playerView.player = player
            Unit
        }

        else -> run {
            // Every other kind, including negative values, runs the action first. It then closes
            // the menu unless closeCheck returns false, and a null closeCheck means the menu
            // always closes.
            val action = first as Function0<Any?>
            val closeCheck = second as Function0<Any?>?
            val menuState = arg as l0.g_2
            action.invoke()
            val shouldClose = if (closeCheck != null) {
                closeCheck.invoke() as Boolean
            } else {
                true
            }
            if (shouldClose) {
                menuState.close()
            }
            Unit
        }
    }
}

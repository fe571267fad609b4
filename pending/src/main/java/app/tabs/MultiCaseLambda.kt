/*
 * Bundles several unrelated callbacks into one function object: the integer kind picks the
 * behaviour, and the five untyped fields are cast to whatever types that behaviour needs.
 * Depending on kind, invoke does one of these: blocks focus on a view's root, draws a text cursor,
 * reacts to a tab gaining focus, wires a recycler key handler, configures an input-method request,
 * fills a lazy grid, attaches a player, feeds a scroll change to velocity trackers, or adds a
 * navigation back-stack entry. Kinds 0, 3 and 6 return an object built from the captured values,
 * kind 7 returns a Boolean and the rest return Unit. Root blocking is shared across instances
 * through WeakViewRegistry.blockedRoots, which this code reads and writes only while synchronized
 * on that map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tabs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import app.audio.AudioSession
import app.focusblock.RootBlockHandle
import app.focusreturn.FocusReturnHolder
import app.focusreturn.PendingFocusReturn
import app.grid.GridItemLambda
import app.lambdas.EffectDisposer
import app.lambdas.ItemKeyLambda
import app.player.ListKeyLambda
import app.liveplayer.DanmakuSession
import app.liveplayer.PlayerDisposable
import app.player.SwitchFunction
import app.home.feed2.ActionAdapter
import app.home.feed2.ChannelStateMap
import app.home.feed2.FocusNavigator
import app.home.feed2.FocusTarget
import app.home.feed2.FocusTopBarTab
import focus.FocusCoordinator as GridKeyNavigator
import app.home.feed2.IdleFocus
import app.home.feed2.NoRequest
import app.home.feed2.RecyclerCleanupDisposable
import app.home.feed2.RecyclerFocusController
import app.home.feed2.RecyclerPrefetcher
import app.tvfocus.TabFocusRequest
import app.home.feed2.ViewHolderRef
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import androidx.compose.ui.focus.FocusRequester
import androidx.recyclerview.widget.RecyclerView

/**
 * The types held by subject, holder, key, state and extra depend on kind, and invoke casts them. A
 * value of the wrong class for the chosen kind fails with ClassCastException when invoked, not
 * when constructed.
 */
class MultiCaseLambda(
    val subject: Any?,
    val holder: Any?,
    val key: Any?,
    val state: Any?,
    val extra: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Builds only kind 5. Here extra takes the item list, subject the row content function, holder
     * the row list, and key and state the two focus requesters.
     */
    constructor(
        extra: List<*>,
        subject: Function3<*, *, *, *>,
        holder: List<*>,
        key: FocusRequester,
        state: FocusRequester,
    ) : this(subject, holder, key, state, extra, 5)

    /**
     * Any kind outside 0 to 7 runs the navigation branch. p1 is cast per kind and is ignored by
     * kinds 0, 3 and 6.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val view = subject as View
                val capture = holder as FocusReturnCapture
                val tabKey = key as String?
                val returnHolder = state as FocusReturnHolder?
                val fallbackKeys = extra as List<String>

                // Falls back to the view itself when rootView is null, so the focus lookup and
                // blocking then act on the view.
                val rootView = view.rootView ?: view
                // Focus is read before the root's flags change below, so it records focus as it
                // stood before blocking. It is held weakly and becomes null when nothing in the
                // tree has focus.
                val currentFocus = rootView.findFocus()
                capture.lastFocused = if (currentFocus != null) WeakReference(currentFocus) else null
                if (tabKey != null && returnHolder != null) {
                    // The requested tab is removed from its own fallbacks: keys ["a","b","c"] with
                    // tabKey "b" give fallbacks ["a","c"]. If tabKey or the holder is null,
                    // pending is left unchanged.
                    returnHolder.pending = PendingFocusReturn(tabKey, fallbackKeys.filter { it != tabKey })
                }
                // Block focus on the root view; nested blocks only raise the depth.
                val registry = WeakViewRegistry.blockedRoots
                // The lock covers both the lookup and the insert, so two blocks of one root cannot
                // both find it unblocked and both save a snapshot.
                val handle = synchronized(registry) {
                    val blocked = registry[rootView]
                    if (blocked != null) {
                        // A nested block keeps the first snapshot and only counts up; a second
                        // block moves depth from 1 to 2.
                        blocked.depth++
                        RootBlockHandle(rootView)
                    } else {
                        // The snapshot is taken before any flag is changed, so it holds the root's
                        // own settings. Its descendantFocusability is null when the root is not a
                        // ViewGroup.
                        registry[rootView] = BlockedRoot(
                            RootFocusSnapshot(
                                (rootView as? ViewGroup)?.descendantFocusability,
                                rootView.isFocusable,
                                rootView.isFocusableInTouchMode
                            )
                        )
                        (rootView as? ViewGroup)?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                        rootView.isFocusable = false
                        rootView.isFocusableInTouchMode = false
                        // Yields null so the elvis below builds the handle. Both paths end with a
                        // RootBlockHandle for this root.
                        null
                    }
                } ?: RootBlockHandle(rootView)
                return EffectDisposer(handle, rootView, tabKey, returnHolder, capture, view, 1)
            }

            1 -> {
                val cursorState = subject as androidx.compose.foundation.text.input.internal.CursorAnimationState
                val offsetMapping = holder as androidx.compose.ui.text.input.OffsetMapping
                val textValue = key as androidx.compose.ui.text.input.TextFieldValue
                val textState = state as androidx.compose.foundation.text.LegacyTextFieldState
                val brush = extra as androidx.compose.ui.graphics.Brush
                val drawScope = p1 as androidx.compose.ui.node.LayoutNodeDrawScope

                // Content is drawn first so the cursor line lands on top of it.
                drawScope.drawContent()
                val canvasScope = drawScope.canvasDrawScope
                val alpha = cursorState.cursorAlpha
                // With alpha exactly 0, only the content is drawn.
                if (alpha != 0.0f) {
                    val selection = textValue.selection.packedValue
                    // The selection packs its start index in the high 32 bits, and the cursor is
                    // placed at that index.
                    val start = (selection shr 32).toInt()
                    offsetMapping.originalToTransformed(start)
                    val layout = textState.layoutResult
                    // Without a layout result, the zero rect puts the cursor at x 0 with no
                    // height.
                    val cursorRect = if (layout != null) {
                        layout.value.getCursorRect(start)
                    } else {
                        androidx.compose.ui.geometry.Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The thickness is turned into whole pixels and kept at least 1: for example,
                    // 3.4 px floors to 3 and 0.75 px becomes 1.
                    var strokePx = floor(with(drawScope) { androidx.compose.foundation.text.DefaultCursorThickness.toPx() })
                    if (strokePx < 1.0f) {
                        strokePx = 1.0f
                    }
                    val inset = strokePx / 2
                    var centerX = cursorRect.left + inset
                    // The canvas width is the high 32 bits of the packed size, and the line's
                    // centre is kept at least inset from both edges. Width 100 with stroke 3 gives
                    // the range 1.5 to 98.5, so a rect left of 99 moves the centre from 100.5 to
                    // 98.5.
                    val maxX = Float.fromBits((canvasScope.size.packedValue shr 32).toInt()) - inset
                    if (centerX > maxX) {
                        centerX = maxX
                    }
                    // The lower bound is applied last, so on a canvas narrower than the stroke the
                    // centre ends at inset.
                    val clampedX = if (!(centerX < inset)) centerX else inset
                    // Odd stroke widths are centred on half pixels to stay sharp.
                    val alignedX = if (strokePx.toInt() % 2 == 1) {
                        // For example, stroke 3 with x 10.3 gives 10.5, while stroke 2 with x 10.3
                        // rounds to 10.0.
                        floor(clampedX) + 0.5f
                    } else {
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    // Offsets pack x in the high 32 bits and y in the low 32; both ends share x,
                    // so the line is vertical from the rect's top to bottom.
                    val top = (alignedX.toRawBits().toLong() shl 32) or
                        (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = (alignedX.toRawBits().toLong() shl 32) or
                        (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.drawParams.canvas
                    // The stroke paint is cached on the canvas scope and reused by later draws
                    // through it; only the first use creates it and sets the stroke style.
                    var stroke = canvasScope.strokePaint
                    if (stroke == null) {
                        stroke = androidx.compose.ui.graphics.Paint()
                        stroke.style = androidx.compose.ui.graphics.PaintingStyle.Stroke
                        canvasScope.strokePaint = stroke
                    }
                    val framePaint = stroke.asFrameworkPaint()
                    // The brush sets the paint's colour or shader for the canvas size and this
                    // alpha. The checks that follow reset any other settings left by earlier use,
                    // writing each one only when it differs.
                    brush.applyTo(canvasScope.size, stroke, alpha)
                    if (stroke.colorFilter != null) {
                        stroke.colorFilter = null
                    }
                    if (stroke.blendMode != androidx.compose.ui.graphics.BlendMode.SrcOver) {
                        stroke.blendMode = androidx.compose.ui.graphics.BlendMode.SrcOver
                    }
                    if (framePaint.strokeWidth != strokePx) {
                        stroke.strokeWidth = strokePx
                    }
                    if (framePaint.strokeMiter != 4.0f) {
                        framePaint.strokeMiter = 4.0f
                    }
                    if (stroke.strokeCap != androidx.compose.ui.graphics.StrokeCap.Butt) {
                        stroke.strokeCap = androidx.compose.ui.graphics.StrokeCap.Butt
                    }
                    if (stroke.strokeJoin != androidx.compose.ui.graphics.StrokeJoin.Miter) {
                        stroke.strokeJoin = androidx.compose.ui.graphics.StrokeJoin.Miter
                    }
                    if (!framePaint.isFilterBitmap) {
                        stroke.filterQuality = androidx.compose.ui.graphics.FilterQuality.Low
                    }
                    canvas.drawLine(androidx.compose.ui.geometry.Offset(top), androidx.compose.ui.geometry.Offset(bottom), stroke)
                }
                return Unit
            }

            2 -> {
                val focusTarget = subject as FocusTarget
                val tab = holder as FocusTab
                val tabFocusState = key as FocusNavigator
                val rowFocusController = state as RecyclerFocusController
                val gridFocusControllers = extra as ChannelStateMap
                // p1 is the focused flag; losing focus does nothing here.
                if (p1 as Boolean) {
                    focusTarget.forTab(tab).markFocused()
                    // Only a top-bar return still marked in progress is completed. The flag is
                    // cleared first, so a later focus event does not repeat the restore.
                    if (tabFocusState.currentState() == FocusTopBarTab.BackToTopBar &&
                        tabFocusState.returningToTopBar
                    ) {
                        tabFocusState.returningToTopBar = false
                        tabFocusState.topBarState.value = FocusTopBarTab.TopBarFocused
                        val ordinal = tab.ordinal
                        // Ordinal 0 restores the row controller, and ordinals 2 to 5 restore the
                        // grid controller for that tab; other ordinals restore nothing.
                        if (ordinal != 0) {
                            if (ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
                                gridFocusControllers.controllerFor(tab).restoreFocus()
                            }
                        } else {
                            rowFocusController.restoreFocus()
                        }
                    }
                    // Pending, transition and phase state are reset on every focus gain, before
                    // the queued request is served.
                    tabFocusState.clearPending()
                    tabFocusState.setTransitioning(false)
                    tabFocusState.phase.value = IdleFocus
                    val request = tabFocusState.pendingRequest
                    // NoRequest means focus the host's current tab, and a TabFocusRequest names
                    // its own tab. Success clears the request, while a failed attempt or a missing
                    // host calls fallbackFocus; any other value, null included, is left alone.
                    if (request == NoRequest) {
                        val host = tabFocusState.tabHost
                        if (host != null && host.focusers.tryFocus(host.currentTab.value as FocusTab)) {
                            tabFocusState.pendingRequest = null
                        } else {
                            tabFocusState.fallbackFocus()
                        }
                    } else if (request is TabFocusRequest) {
                        val host = tabFocusState.tabHost
                        if (host != null) {
                            if (host.focusers.tryFocus(request.tab)) {
                                tabFocusState.pendingRequest = null
                            } else {
                                tabFocusState.fallbackFocus()
                            }
                        } else {
                            tabFocusState.fallbackFocus()
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val focusController = subject as RecyclerFocusController
                val viewModel = holder as GridKeyNavigator
                val prefetcher = key as RecyclerPrefetcher
                val pendingBind = state as ViewHolderRef
                val boundHolder = extra as RecyclerView.RecycledViewPool

                // The key handler is installed before the cleanup object is built, and the view
                // model is passed to both.
                focusController.keyHandler = ActionAdapter(viewModel, 4)
                return RecyclerCleanupDisposable(focusController, prefetcher, viewModel, pendingBind, boundHolder)
            }

            4 -> {
                val textValue = subject as androidx.compose.ui.text.input.TextFieldValue
                val selectionState = holder as androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
                val textOptions = key as androidx.compose.ui.text.input.ImeOptions
                val callbacks = state as (List<androidx.compose.ui.text.input.EditCommand>) -> Unit
                val onValueChange = extra as Function1<Any?, Any?>
                val target = p1 as androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest

                val node = selectionState.textInputModifierNode
                // p1 is the request being updated, and it receives the current value, options and
                // callbacks on every call. extra becomes the IME action callback, and this branch
                // returns Unit through the shared return at the end.
                target.state = textValue
                target.imeOptions = textOptions
                target.onEditCommand = callbacks
                target.onImeActionPerformed = onValueChange
                target.legacyTextFieldState = node?.legacyTextFieldState
                target.textFieldSelectionManager = node?.textFieldSelectionManager
                // With no node, the state, selection manager and view configuration all become
                // null, so values from an earlier node never remain.
                target.viewConfiguration = if (node != null) node.viewConfiguration else null
            }

            5 -> {
                val items = extra as List<*>
                val rowContent = subject as Function3<*, *, *, *>
                val rowItems = holder as List<*>
                val firstFocus = key as FocusRequester
                val secondFocus = state as FocusRequester
                val gridScope = p1 as androidx.compose.foundation.lazy.grid.LazyGridScope

                // The key, content-type and content lambdas all capture the same items list, and
                // count is that list's size, so all of them describe one list.
                val keySelector = SwitchFunction(2, 0.toByte())
                val count = items.size
                val itemKey = ItemKeyLambda(keySelector, 16, items)
                val contentType = ListKeyLambda(items, 9)
                val itemContent = GridItemLambda(items, rowContent, rowItems, firstFocus, secondFocus)
                gridScope.r(count, itemKey, contentType, androidx.compose.runtime.internal.ComposableLambdaImpl(-1942245546, true, itemContent))
            }

            6 -> {
                val danmakuSession = subject as DanmakuSession
                val player = holder as ExoPlayer
                val audioSession = key as AudioSession
                val context = state as Context
                val playerState = extra as androidx.compose.runtime.MutableState<*>

                // The player is attached before the disposable is created, so the returned object
                // refers to a session that already has its player.
                danmakuSession.attachPlayer(player)
                return PlayerDisposable(audioSession, context, danmakuSession, playerState)
            }

            7 -> {
                val scrollLogic = subject as androidx.compose.foundation.gestures.MouseWheelScrollingLogic
                val accumulated = holder as Ref.ObjectRef<w.y0_2>
                val consumed = key as Ref.FloatRef
                val scrollState = state as androidx.compose.foundation.gestures.ScrollingLogic
                val stopped = extra as Ref.BooleanRef
                val delta = p1 as Float

                // A null change leaves every reference untouched, and the branch returns false.
                val change = w.c1_2.g(scrollLogic.g)
                if (change != null) {
                    val tracker = scrollLogic.e
                    val uptime = change.b
                    // The position packs x in the high 32 bits and y in the low 32. Each half goes
                    // to its own one-dimensional velocity tracker, with the change's time.
                    val position = change.a
                    (tracker.p as androidx.compose.ui.input.pointer.util.VelocityTracker1D).addDataPoint(dataPoint = Float.fromBits((position shr 32).toInt()), timeMillis = uptime)
                    (tracker.q as androidx.compose.ui.input.pointer.util.VelocityTracker1D).addDataPoint(dataPoint = Float.fromBits((position and 0xffffffffL).toInt()), timeMillis = uptime)
                    // The accumulated value is replaced by its combination with this change, and
                    // consumed is computed from that combined value.
                    val combined = accumulated.element.a(change)
                    accumulated.element = combined
                    consumed.element = scrollState.i(scrollState.e(combined.a))
                    // stopped is derived from the gap between what was consumed and the delta
                    // passed in.
                    stopped.element = !w.d1_2.a(consumed.element - delta)
                }
                return change != null
            }

            else -> {
                val visited = subject as Ref.BooleanRef
                val entries = holder as ArrayList<androidx.navigation.NavBackStackEntry>
                val nextIndex = key as Ref.IntRef
                val navigator = state as androidx.navigation.internal.NavControllerImpl
                val args = extra as Bundle?
                val entry = p1 as androidx.navigation.NavBackStackEntry

                // visited is set for every entry, whether or not it is found in entries.
                visited.element = true
                val indexOf = entries.indexOf(entry)
                val list: List<androidx.navigation.NavBackStackEntry>
                // A found entry passes the slice from nextIndex through the entry itself, then
                // nextIndex moves past it: nextIndex 0 with the entry at index 2 gives entries 0
                // to 2 and nextIndex 3. An entry not in the list passes an empty list and leaves
                // nextIndex unchanged.
                if (indexOf != -1) {
                    val startIndex = nextIndex.element
                    val endIndex = indexOf + 1
                    list = entries.subList(startIndex, endIndex)
                    nextIndex.element = endIndex
                } else {
                    list = emptyList()
                }
                // Each entry is added with its own destination, the shared args and the slice
                // built above.
                navigator.addEntryToBackStack(entry.destination, args, entry, list)
            }
        }
        return Unit
    }
}

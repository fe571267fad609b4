/*
 * Runs one of many small behaviours chosen by dispatchId, casting the three stored operands and
 * the call's input to whatever types that behaviour needs. Each behaviour receives the invoke
 * argument as its runtime input, such as a focus state, a text value, a draw scope, a key
 * selection, a pointer event, a scroll delta or a cancellation cause. Several behaviours write
 * through MutableState operands that the caller also reads, so the same state objects must be
 * passed in at construction. The operands must match the types the chosen branch expects, or the
 * cast in that branch throws ClassCastException on the first call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.actions

import app.ui.layout.j1_2
import app.ui.layout.p0_2
import app.pool.e0_2
import app.player.f3_2
import app.player.t3_2
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.SavedStateHandle as j0_2
import androidx.lifecycle.LifecycleOwner as u_2
import androidx.media3.exoplayer.ExoPlayer
import androidx.activity.OnBackPressedDispatcher as z_2
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ChannelHolder
import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import com.dalnedex.app.ui.detail.DetailContent
import com.dalnedex.app.ui.detail.DetailItemContent
import com.dalnedex.app.ui.detail.DetailScreenHost
import androidx.compose.ui.text.input.TextFieldValue as t_2
import d6.g0
import e0.v0
import androidx.compose.ui.input.pointer.PointerInputChange as w_2
import app.tvfocus.l_2
import app.tvfocus.p_2
import kotlinx.coroutines.CoroutineScope as a0_2
import kotlinx.coroutines.Job as f1_2
import androidx.compose.foundation.text.TextFieldKeyInput as a1_2
import androidx.compose.foundation.text.LegacyTextFieldState as q0_2
import androidx.compose.foundation.text.TextContextMenuItems as u0
import app.home.feed2.c3_2
import app.home.feed2.m1_2
import app.home.feed2.v3_2
import androidx.compose.ui.text.style.TextForegroundStyle as n_2
import java.util.concurrent.CancellationException
import kotlin.math.abs
import androidx.compose.ui.platform.SoftwareKeyboardController as l2_2
import o2.z2_2
import androidx.compose.ui.focus.FocusState as d0_2
import androidx.compose.ui.focus.FocusProperties as r_2
import androidx.compose.ui.focus.FocusRequester as y_2
import app.startup2.n0_2
import androidx.compose.foundation.text.selection.TextFieldSelectionManager as t0_2
import app.startup2.x0_2
import androidx.compose.ui.graphics.Canvas as s_2
import animation.c2_2
import androidx.compose.foundation.gestures.UpdatableAnimationState as t2_2
import androidx.compose.runtime.MutableIntState as c1_2
import androidx.compose.runtime.MutableState as w0
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuKeys
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuTextClassificationItem
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange as m0_2
import app.model.o_2

/**
 * A single-argument function object whose behaviour is fixed at construction by dispatchId.
 * operandA, operandB and operandC hold whatever that behaviour captures, and each is read only by
 * the branch with the matching id. The same instance can be invoked many times, and any state it
 * changes lives in the operands, not in this class.
 */
class ActionDispatcher(
    val operandA: Any?,
    val operandB: Any?,
    val operandC: Any?,
    val dispatchId: Int,
) : (Any?) -> Any? {

    /**
     * Builds the view-attachment behaviour, id 7, with the view, lifecycle owner and focus state
     * stored in that order as operands A, B and C.
     */
    constructor(view: View, owner: u_2, isFocused: w0<*>) : this(view, owner, isFocused, 7)

    /**
     * Builds the scroll-consumption behaviour, id 20. scrollState is accepted but not stored, so
     * only node, job and scope reach operands A, B and C.
     */
    internal constructor(node: androidx.compose.foundation.gestures.ContentInViewNode, scrollState: t2_2, job: f1_2, scope: c2_2) : this(node, job, scope, 20)

    // Fills the text context menu with cut, copy, paste, select all and autofill between two separators.
    private fun buildTextActions(input: Any?): Any? {
        // operandA must be the selection manager, operandB a coroutine scope and operandC a
        // Context; the builder scope arrives as the input.
        val manager = operandA as t0_2
        val scope = operandB as a0_2
        val context = operandC as Context
        val builder = input as TextContextMenuBuilderScope
        // Items are appended to the builder's component list in place, so their order here is the
        // order the menu shows.
        val menu = builder.components
        val separator = TextContextMenuSeparator
        // The separator object is added once here and once at the end, which brackets this group
        // of actions from the rest of the menu.
        menu.add(separator)
        val resources = context.resources

        // Cut needs a non-empty selection, an editable field and a clipboard; a read-only field
        // with a selection offers copy but not cut.
        val canCut = !manager.value.selection.collapsed && manager.editable && manager.clipboard != null
        // Each action object is built whether or not its item is shown, so building the menu does
        // the same work in every text state.
        val cutAction = p0_2(d0.j_2(scope, n0_2(manager, null, 1)), 29, null)
        if (canCut) {
            val label = resources.getString(android.R.string.cut)
            menu.add(TextContextMenuItem(TextContextMenuKeys.CutKey, label, android.R.attr.actionModeCutDrawable, cutAction))
        }

        val canCopy = !manager.value.selection.collapsed && manager.clipboard != null
        val copyAction = p0_2(d0.j_2(scope, n0_2(manager, null, 2)), 29, null)
        if (canCopy) {
            val label = resources.getString(android.R.string.copy)
            menu.add(TextContextMenuItem(TextContextMenuKeys.CopyKey, label, android.R.attr.actionModeCopyDrawable, copyAction))
        }

        // Paste also requires the Boolean held in manager.w to be true, on top of being editable
        // and having a clipboard.
        val canPaste = manager.editable && (manager.w.value as Boolean) && manager.clipboard != null
        val pasteAction = p0_2(d0.j_2(scope, n0_2(manager, null, 3)), 29, null)
        if (canPaste) {
            val label = resources.getString(android.R.string.paste)
            menu.add(TextContextMenuItem(TextContextMenuKeys.PasteKey, label, android.R.attr.actionModePasteDrawable, pasteAction))
        }

        // Select all is offered only while the selection length differs from the text length.
        val canSelectAll = manager.value.selection.length != manager.value.annotatedString.text.length
        // Index 1 selects all and index 0 is passed as the companion value to p0_2 alongside it.
        val unselect = x0_2(manager, 0)
        val selectAll = x0_2(manager, 1)
        val selectAllAction = p0_2(selectAll, 29, unselect)
        // For the text "abc" with "ab" selected, 2 differs from 3 and the item shows; with all
        // three selected it is hidden, and on empty text a collapsed selection gives 0 equal to 0,
        // so it is hidden as well.
        if (canSelectAll) {
            val label = resources.getString(android.R.string.selectAll)
            menu.add(TextContextMenuItem(TextContextMenuKeys.SelectAllKey, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
        }

        val autofill = u0.Autofill
        // Autofill is offered only for an editable field with a collapsed cursor, which is the
        // opposite selection condition from cut and copy.
        val canAutofill = manager.editable && manager.value.selection.collapsed
        val autofillAction = p0_2(x0_2(manager, 2), 29, null)
        if (canAutofill) {
            // The label and icon come from the Autofill entry's own string and drawable ids, not
            // from android.R like the other items.
            val label = resources.getString(autofill.stringId.value)
            menu.add(TextContextMenuItem(autofill.key, label, autofill.drawableId.value, autofillAction))
        }
        // The closing separator is added even when no action qualified, which leaves two
        // separators next to each other.
        menu.add(separator)
        return Unit
    }

    /**
     * Copies the fields into locals and switches on dispatchId. Branches that register something
     * return the result of the helper that received the registered pieces. Branches that only
     * react to input return Unit. Any id without its own branch falls through to the final else
     * branch.
     */
    override fun invoke(input: Any?): Any? {
        val dispatchId = this.dispatchId
        val operandC = this.operandC
        val operandA = this.operandA
        val operandB = this.operandB
        return when (dispatchId) {
            // Adds the back-press callback d_2 tied to the owner's lifecycle.
            // OnBackPressedDispatcher keeps it active only while that lifecycle is at least
            // started and drops it when the owner is destroyed. The branch result is ab.f0_2(4,
            // callback).
            0 -> {
                val dispatcher = operandA as z_2
                val owner = operandB as u_2
                val callback = operandC as d_2
                dispatcher.addCallback(owner, callback)
                ab.f0_2(4, callback)
            }
            // Same registration as branch 0 but with a callback of type i_2 and tag 5 for ab.f0_2.
            1 -> {
                val dispatcher = operandA as z_2
                val owner = operandB as u_2
                val callback = operandC as i_2
                dispatcher.addCallback(owner, callback)
                ab.f0_2(5, callback)
            }
            // Fires controller once, when the progress given as input reaches 1.0. armed must be
            // true and completed false.
            2 -> {
                val controller = operandA as () -> Any?
                val armed = operandB as w0<Any?>
                val completed = operandC as w0<Any?>
                // With input 0.6 nothing happens. With 1.0, armed true and completed false, it
                // sets completed, clears armed and calls controller. A second 1.0 is then ignored
                // because completed is true. The flags are written before controller runs, so a
                // call that re-enters from inside controller cannot fire it twice.
                if (input as Float >= 1.0f && (armed.value as Boolean) && !(completed.value as Boolean)) {
                    completed.value = true
                    armed.value = false
                    controller()
                }
                Unit
            }
            // Passes the view info, two focus requesters and the incoming FocusProperties straight
            // to DetailContent and returns its result.
            3 -> DetailContent(
                operandA as ViewInfo,
                operandB as y_2,
                operandC as y_2,
                input as r_2,
            )
            // Opens the reply thread of the clicked reply. operandB is the bvid used in the route,
            // and the reply arrives as the input.
            4 -> {
                val commentCallbacks = operandA as CommentFocusCallbacks
                val bvid = operandB as String
                val navController = operandC as androidx.navigation.NavController
                val reply = input as ReplyItem
                val rootRpid = reply.rpid
                // The callback hears about the root reply before any saved state is written or
                // navigation happens.
                commentCallbacks.onOpenReplies.invoke(bvid, rootRpid)
                // With no current back stack entry, nothing is saved, but navigation still
                // proceeds.
                val entry = navController.currentBackStackEntry
                if (entry != null) {
                    val savedState = entry.savedStateHandle as j0_2?
                    if (savedState != null) {
                        // The reply is stored in the saved state of the entry from
                        // navController.currentBackStackEntry before navigating. The key string must match
                        // wherever it is read back.
                        savedState.set(
                            "video_detail_root_reply_json",
                            DetailScreenHost.json.encodeToString(ReplyItem.serializer(), reply),
                        )
                    }
                }
                // Non-positive oid values fall back to aid 0. For example, oid 0 or -5 yields
                // aid=0, while oid 123 yields aid=123.
                val oid = reply.oid.takeIf { it > 0L }
                val aid = oid ?: 0L
                // bvid is URI-encoded so characters such as slashes cannot split the route path.
                // aid and rootRpid are numbers and are inserted as they are.
                navController.navigate(
                    "video/${Uri.encode(bvid)}/comment_replies?aid=$aid&rootRpid=$rootRpid",
                )
                Unit
            }
            // Tracks whether the resources area holds focus, counting focus on the node itself or
            // on any descendant.
            5 -> {
                val shouldFocusResources = operandA as w0<Any?>
                val controller = operandB as l2_2
                val mediaInfoLoaded = operandC as w0<Any?>
                val focusState = input as d0_2
                // The result is stored before it is tested, so readers of shouldFocusResources see
                // the new value even on the losing-focus path.
                shouldFocusResources.value = focusState.hasFocus || focusState.isFocused
                // ae.a_2.d runs only while focus is absent, with the keyboard controller and the
                // media-loaded state as arguments. It runs again on every focus callback that
                // still reports no focus.
                if (!(shouldFocusResources.value as Boolean)) {
                    ae.a_2.d(controller, mediaInfoLoaded)
                }
                Unit
            }
            // Handles a text field value change. The full value, including selection and
            // composition, is always kept, but the text callback fires only for real text edits.
            6 -> {
                val onBindingChange = operandA as (Any?) -> Any?
                val capturedText = operandB as w0<Any?>
                val displayedText = operandC as w0<Any?>
                val updatedValue = input as t_2
                // capturedText takes every update, including cursor moves, so the field keeps its
                // selection between recompositions.
                capturedText.value = updatedValue
                val annotated = updatedValue.annotatedString
                // The comparison must run before displayedText is overwritten two lines below;
                // otherwise it would always report the text as unchanged.
                val unchanged = annotated.text == displayedText.value as String?
                val text = annotated.text
                displayedText.value = text
                // Moving the cursor inside "hi" keeps the text "hi", so nothing is reported.
                // Typing to make "hi!" calls onBindingChange("hi!").
                if (!unchanged) {
                    onBindingChange(text)
                }
                Unit
            }
            // Hooks a view into both its window attachment and the owner's lifecycle. attachedRef
            // is shared by the attach listener, the lifecycle observer and the immediate call
            // below.
            7 -> {
                val owner = operandB as u_2
                val view = operandA as View
                val isFocused = operandC as w0<Any?>
                // ObjectRef gives the helpers one mutable cell they can all read and replace,
                // which a plain local could not provide.
                val attachedRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val callback = hb.a_2(view, owner, isFocused)
                val attachListener = hb.d_2(view, attachedRef, callback, owner, isFocused)
                val lifecycleObserver = hb.b_2(view, attachedRef, callback, owner, isFocused)
                // The observer is added before the attach listener, and both exist before the
                // immediate call below.
                owner.lifecycle.addObserver(lifecycleObserver)
                view.addOnAttachStateChangeListener(attachListener)
                // A view that is already attached will not deliver onViewAttachedToWindow again,
                // so the attach work runs directly here for that case.
                if (view.isAttachedToWindow) {
                    d8.z_2.f(view, attachedRef, callback)
                }
                // hb.c_2 is posted to the view's message queue and runs after the current frame's
                // work, not during this call.
                view.post(hb.c_2(owner, view, isFocused, 0))
                // Everything that was registered is handed to t3_2, whose result becomes the
                // branch result.
                t3_2(owner, lifecycleObserver, view, attachListener, attachedRef, callback, 2)
            }
            // Stores a focus entry under a string key in the registry's map. The entry wraps the
            // given state through e0_2 and p_2.
            8 -> {
                val registry = operandA as l_2
                val key = operandB as String
                val state = operandC as w0<Any?>
                // A new entry is built on each call, so invoking again with the same key replaces
                // the stored object.
                val entry = p_2(e0_2(state))
                // The entry is stored before ab.f0_2 receives it together with the registry and
                // key.
                registry.a.put(key, entry)
                ab.f0_2(13, g0(registry, key, entry))
            }
            // Draws a text field: an optional highlight first, then the text itself, clipped when
            // the layout overflows. Nothing is drawn while the manager has no layout result.
            9 -> {
                val manager = operandA as q0_2
                val selection = (operandB as t_2).selection
                val offsetMapping = operandC as androidx.compose.ui.text.input.OffsetMapping
                val drawScope = input as androidx.compose.ui.graphics.drawscope.DrawScope
                // The layout proxy is null until the field has been laid out, and the whole
                // drawing path is skipped until then.
                val layoutProxy = manager.layoutResult
                if (layoutProxy != null) {
                    val canvas = drawScope.drawContext.canvas
                    val deletionRange = manager.deletionPreviewHighlightRange
                    val insertionRange = manager.selectionPreviewHighlightRange
                    val layoutResult = layoutProxy.value
                    val layoutInput = layoutResult.layoutInput
                    val multiParagraph = layoutResult.multiParagraph
                    val highlightPaint = manager.highlightPaint
                    val highlightColor = manager.selectionBackgroundColor

                    // Paints the highlight path between the lower and upper ends of the range, so
                    // reversed ranges draw the same as forward ones.
                    fun drawHighlight(range: m0_2) {
                        val start = range.min
                        offsetMapping.originalToTransformed(start)
                        val end = range.max
                        offsetMapping.originalToTransformed(end)
                        // An empty range yields no path, so a collapsed range paints nothing.
                        if (start != end) {
                            canvas.drawPath(layoutResult.getPathForRange(start, end), highlightPaint)
                        }
                    }

                    // Only one highlight is drawn. A deletion preview wins over an insertion
                    // preview, which wins over the real selection.
                    if (!deletionRange.collapsed) {
                        highlightPaint.color = highlightColor
                        drawHighlight(deletionRange)
                    } else if (!insertionRange.collapsed) {
                        // Text color at a fifth of its alpha, or the default color when unspecified.
                        val textColor = layoutInput.style.color
                        val color = if (textColor != Color.Unspecified) textColor else null
                        val baseColor = if (color != null) color else Color.Black
                        // Text colour alpha 1.0 gives a highlight alpha of 0.2, and alpha 0.5
                        // gives 0.1. With no text colour, black at 0.2 is used.
                        highlightPaint.color = baseColor.copy(alpha = baseColor.alpha * 0.2f)
                        drawHighlight(insertionRange)
                    } else if (!selection.collapsed) {
                        highlightPaint.color = highlightColor
                        drawHighlight(selection)
                    }

                    // The laid-out size may be smaller than the paragraph's full size when
                    // constraints cut it, which is what the clip test compares.
                    val size = layoutResult.size
                    // Clipping applies when the laid-out width is below
                    // multiParagraph.width, the height is below multiParagraph.height, or
                    // multiParagraph.didExceedMaxLines holds, and never with TextOverflow.Visible.
                    val clip = (size.width < multiParagraph.width ||
                        multiParagraph.didExceedMaxLines ||
                        size.height < multiParagraph.height) &&
                        layoutInput.overflow != androidx.compose.ui.text.style.TextOverflow.Visible
                    // Example: a paragraph 300 wide drawn into a 200-wide layout with ellipsis
                    // overflow clips to 200; the same paragraph with TextOverflow.Visible does not
                    // clip.
                    if (clip) {
                        // The bounds start at the origin and take the laid-out size as floats.
                        val bounds = androidx.compose.ui.geometry.Rect(
                            androidx.compose.ui.geometry.Offset.Zero,
                            androidx.compose.ui.geometry.Size(size.width.toFloat(), size.height.toFloat()),
                        )
                        // The canvas state is saved before clipping so the clip can be undone and
                        // cannot leak into drawing that follows this field.
                        canvas.save()
                        canvas.clipRect(bounds)
                    }
                    val spanStyle = layoutInput.style.spanStyle
                    val decoration = spanStyle.textDecoration ?: androidx.compose.ui.text.style.TextDecoration.None
                    val foreground = spanStyle.textForegroundStyle
                    val shadow = spanStyle.shadow ?: androidx.compose.ui.graphics.Shadow.None
                    val drawStyle = spanStyle.drawStyle ?: androidx.compose.ui.graphics.drawscope.Fill
                    // try/finally restores the canvas even if painting throws. An unmatched save
                    // would leave the clip on the shared canvas.
                    try {
                        val brush = foreground.brush
                        val unspecified = n_2.Unspecified
                        // A brush foreground is painted with its own alpha. When the style is
                        // Unspecified, full opacity 1.0 is used.
                        if (brush != null) {
                            multiParagraph.paint(
                                canvas,
                                brush,
                                if (foreground !== unspecified) foreground.alpha else 1.0f,
                                shadow,
                                decoration,
                                drawStyle,
                            )
                        } else {
                            // Without a brush, a solid colour is used, falling back to black when
                            // the foreground style is Unspecified.
                            val color = if (foreground !== unspecified) foreground.color else Color.Black
                            multiParagraph.paint(canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        // restore runs only when save ran, so save and restore calls stay
                        // balanced.
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
                Unit
            }
            // Applies a batch of edit commands from the input service and pushes the resulting
            // value out.
            10 -> {
                val processor = operandA as androidx.compose.ui.text.input.EditProcessor
                val onValueChange = operandB as (Any?) -> Any?
                val sessionRef = operandC as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val commands = input as List<*>
                // The session is read from the shared reference at call time, so a session opened
                // or closed since construction is taken into account.
                val session = sessionRef.element as androidx.compose.ui.text.input.TextInputSession?
                val newValue = processor.apply(commands as List<androidx.compose.ui.text.input.EditCommand>)
                // The input session is updated first, with null as the old value, and the
                // value-change callback is called afterwards. With no active session, only the
                // callback runs.
                if (session != null) {
                    session.updateState(null, newValue)
                }
                onValueChange(newValue)
                Unit
            }
            // Carries out one keyboard command on a prepared selection. command.ordinal picks the
            // action, so the branch numbers follow the declaration order of the KeyCommand
            // constants, and any reordering there changes which action runs.
            11 -> {
                val command = operandA as androidx.compose.foundation.text.KeyCommand
                val state = operandB as a1_2
                val handled = operandC as kotlin.jvm.internal.Ref.BooleanRef
                val selection = input as androidx.compose.foundation.text.selection.TextFieldPreparedSelection

                // Most moves check this first and do nothing on empty text.
                fun hasText() = selection.annotatedString.text.length > 0

                // Collapses the selection onto the offset when there is one.
                fun moveTo(offset: Number?) {
                    if (offset != null) {
                        val position = offset.toInt()
                        selection.setSelection(position, position)
                    }
                }

                // Moves to the first target when selection.isLtr() holds, else to the second.
                fun moveByDirection(whenTrue: () -> Number?, whenFalse: () -> Number?) {
                    // Horizontal and word moves clear cachedX. moveByLine and moveByPage leave it
                    // untouched, so consecutive vertical moves keep the remembered value.
                    val cache = selection.state
                    cache.cachedX = null
                    val text = selection.annotatedString.text
                    if (text.length > 0) {
                        if (selection.isLtr()) {
                            cache.cachedX = null
                            if (text.length > 0) {
                                moveTo(whenTrue())
                            }
                        } else {
                            cache.cachedX = null
                            if (text.length > 0) {
                                moveTo(whenFalse())
                            }
                        }
                    }
                }

                // direction -1 moves up one line and 1 moves down. It needs non-empty text and a
                // layout result; otherwise the cursor stays put.
                fun moveByLine(direction: Int) {
                    if (hasText()) {
                        val layout = selection.layoutResult
                        if (layout != null) {
                            // The offset from jumpByLinesOffset becomes a collapsed cursor, so any
                            // selection is dropped.
                            val offset = selection.jumpByLinesOffset(layout, direction)
                            selection.setSelection(offset, offset)
                        }
                    }
                }

                // Same as moveByLine but by pages, using the layout proxy.
                fun moveByPage(direction: Int) {
                    if (hasText()) {
                        val layoutProxy = selection.layoutResultProxy
                        if (layoutProxy != null) {
                            val offset = selection.jumpByPagesOffset(layoutProxy, direction)
                            selection.setSelection(offset, offset)
                        }
                    }
                }

                // Ordinals 0 to 48 each have a branch. Any other ordinal throws
                // NoWhenBranchMatchedException.
                when (command.ordinal) {
                    // Left arrow.
                    0 -> {
                        // The cache in selection.state is cleared before each move, including moves
                        // that end up doing nothing on empty text.
                        selection.state.cachedX = null
                        if (hasText()) {
                            // A collapsed cursor moves one step left. A selection instead
                            // collapses to one of its ends.
                            if (selection.selection.collapsed) {
                                selection.moveCursorLeft()
                            } else if (selection.isLtr()) {
                                val start = selection.selection.min
                                selection.setSelection(start, start)
                            } else {
                                val end = selection.selection.max
                                selection.setSelection(end, end)
                            }
                        }
                    }
                    // Right arrow, the mirror of ordinal 0: selection 2 to 5 collapses to 5 in LTR
                    // text and to 2 in RTL text.
                    1 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            if (selection.selection.collapsed) {
                                selection.moveCursorRight()
                            } else if (selection.isLtr()) {
                                val end = selection.selection.max
                                selection.setSelection(end, end)
                            } else {
                                val start = selection.selection.min
                                selection.setSelection(start, start)
                            }
                        }
                    }
                    // Word move by direction: in LTR text this goes to the next word offset, in
                    // RTL text to the previous one.
                    2 -> moveByDirection({ selection.getNextWordOffset() }, { selection.getPreviousWordOffset() })
                    // Mirror of ordinal 2: previous word in LTR text, next word in RTL text.
                    3 -> moveByDirection({ selection.getPreviousWordOffset() }, { selection.getNextWordOffset() })
                    // Ordinals 4 to 7 call the selection's own paragraph and line moves directly,
                    // without the empty-text check or the cachedX reset done here.
                    4 -> selection.moveCursorNextByParagraph()
                    5 -> selection.moveCursorPrevByParagraph()
                    6 -> selection.moveCursorToLineStart()
                    7 -> selection.moveCursorToLineEnd()
                    // Visual line move: line start in LTR text, line end in RTL text.
                    8 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            if (selection.isLtr()) {
                                selection.moveCursorToLineStart()
                            } else {
                                selection.moveCursorToLineEnd()
                            }
                        }
                    }
                    // Mirror of ordinal 8: line end in LTR text, line start in RTL text.
                    9 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            if (selection.isLtr()) {
                                selection.moveCursorToLineEnd()
                            } else {
                                selection.moveCursorToLineStart()
                            }
                        }
                    }
                    // Up and down by one line.
                    10 -> moveByLine(-1)
                    11 -> moveByLine(1)
                    // These two ordinals do nothing.
                    12, 48 -> {}
                    13 -> moveByPage(-1)
                    14 -> moveByPage(1)
                    // Jump to the start of the whole text, offset 0.
                    15 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            selection.setSelection(0, 0)
                        }
                    }
                    // Jump to the end of the whole text; for "abc" the cursor lands at 3.
                    16 -> {
                        selection.state.cachedX = null
                        val annotated = selection.annotatedString
                        if (annotated.text.length > 0) {
                            val length = annotated.text.length
                            selection.setSelection(length, length)
                        }
                    }
                    // Clipboard commands go to the field's selection manager and do not use the
                    // prepared selection at all.
                    17 -> state.selectionManager.copy(false)
                    18 -> state.selectionManager.paste()
                    19 -> state.selectionManager.cut()
                    // Ordinals 20 to 25 share one pattern. deleteIfSelectedOr returns edit
                    // commands, or null, built from the selection with the fe.h value, and state.a
                    // applies them only when there are some.
                    20 -> {
                        val commands = selection.deleteIfSelectedOr(fe.h(13))
                        if (commands != null) {
                            state.a(commands)
                        }
                    }
                    21 -> {
                        val commands = selection.deleteIfSelectedOr(fe.h(14))
                        if (commands != null) {
                            state.a(commands)
                        }
                    }
                    22 -> {
                        val commands = selection.deleteIfSelectedOr(fe.h(15))
                        if (commands != null) {
                            state.a(commands)
                        }
                    }
                    23 -> {
                        val commands = selection.deleteIfSelectedOr(fe.h(16))
                        if (commands != null) {
                            state.a(commands)
                        }
                    }
                    24 -> {
                        val commands = selection.deleteIfSelectedOr(fe.h(17))
                        if (commands != null) {
                            state.a(commands)
                        }
                    }
                    25 -> {
                        val commands = selection.deleteIfSelectedOr(fe.h(18))
                        if (commands != null) {
                            state.a(commands)
                        }
                    }
                    // Select all: selects from 0 to the text length, so "abc" becomes the range 0
                    // to 3. Empty text is left unchanged.
                    26 -> {
                        selection.state.cachedX = null
                        val annotated = selection.annotatedString
                        if (annotated.text.length > 0) {
                            selection.setSelection(0, annotated.text.length)
                        }
                    }
                    // Ordinals 27 to 42 repeat earlier moves and then call selection.selectMovement().
                    27 -> {
                        selection.moveCursorLeft()
                        selection.selectMovement()
                    }
                    28 -> {
                        selection.moveCursorRight()
                        selection.selectMovement()
                    }
                    29 -> {
                        moveByLine(-1)
                        selection.selectMovement()
                    }
                    30 -> {
                        moveByLine(1)
                        selection.selectMovement()
                    }
                    31 -> {
                        moveByPage(-1)
                        selection.selectMovement()
                    }
                    32 -> {
                        moveByPage(1)
                        selection.selectMovement()
                    }
                    // Extending counterpart of ordinal 15.
                    33 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            selection.setSelection(0, 0)
                        }
                        // selectMovement runs even when the text is empty and the move above was
                        // skipped.
                        selection.selectMovement()
                    }
                    34 -> {
                        selection.state.cachedX = null
                        val annotated = selection.annotatedString
                        if (annotated.text.length > 0) {
                            val length = annotated.text.length
                            selection.setSelection(length, length)
                        }
                        selection.selectMovement()
                    }
                    35 -> {
                        moveByDirection({ selection.getPreviousWordOffset() }, { selection.getNextWordOffset() })
                        selection.selectMovement()
                    }
                    36 -> {
                        moveByDirection({ selection.getNextWordOffset() }, { selection.getPreviousWordOffset() })
                        selection.selectMovement()
                    }
                    37 -> {
                        selection.moveCursorNextByParagraph()
                        selection.selectMovement()
                    }
                    38 -> {
                        selection.moveCursorPrevByParagraph()
                        selection.selectMovement()
                    }
                    39 -> {
                        selection.moveCursorToLineStart()
                        selection.selectMovement()
                    }
                    40 -> {
                        selection.moveCursorToLineEnd()
                        selection.selectMovement()
                    }
                    41 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            if (selection.isLtr()) {
                                selection.moveCursorToLineStart()
                            } else {
                                selection.moveCursorToLineEnd()
                            }
                        }
                        selection.selectMovement()
                    }
                    42 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            if (selection.isLtr()) {
                                selection.moveCursorToLineEnd()
                            } else {
                                selection.moveCursorToLineStart()
                            }
                        }
                        selection.selectMovement()
                    }
                    43 -> {
                        selection.state.cachedX = null
                        if (hasText()) {
                            // This takes the selection end (the low 32 bits of the packed range).
                            val end = selection.selection.end
                            // For a forward selection from 2 to 5 the cursor lands at 5. For a
                            // selection made backwards, with start 5 and end 2, it lands at 2.
                            selection.setSelection(end, end)
                        }
                    }
                    // Enter inserts a newline in a multi-line field. A single-line field writes
                    // into handled the result of inputState.q.r.b for the field's IME action.
                    44 -> {
                        if (!state.singleLine) {
                            state.a(listOf(androidx.compose.ui.text.input.CommitTextCommand("\n", 1)))
                        } else {
                            val inputState = state.a.x
                            val imeAction = state.l
                            handled.element = inputState.q.r.b(imeAction)
                        }
                    }
                    // Tab inserts a tab in a multi-line field. In a single-line field handled is
                    // set to false and nothing is inserted.
                    45 -> {
                        if (!state.singleLine) {
                            state.a(listOf(androidx.compose.ui.text.input.CommitTextCommand("\t", 1)))
                        } else {
                            handled.element = false
                        }
                    }
                    46 -> {
                        // Undo: records the current value, then steps back one entry.
                        val history = state.undoManager
                        if (history != null) {
                            // The current value is snapshotted first, so an edit not yet recorded
                            // becomes the entry that undo steps away from.
                            history.makeSnapshot(selection.currentValue.copy(selection.annotatedString, selection.selection))
                        }
                        val undoHistory = state.undoManager
                        if (undoHistory != null) {
                            // The undo stack is a linked chain: a is the head, q links to the
                            // older entry and r holds the value.
                            val current = undoHistory.a
                            val previous = current?.q as a3.g_2?
                            val restored: t_2?
                            if (current != null && previous != null) {
                                // Undo needs both a head and an older entry, so the oldest
                                // recorded value is never popped.
                                undoHistory.a = previous
                                // c tracks the total text length held on the undo stack. With "ab"
                                // below "abc", c drops by 3, "abc" moves onto the redo chain b and
                                // "ab" is restored.
                                undoHistory.c -= (current.r as t_2).annotatedString.text.length
                                val undone = current.r as t_2
                                val redoStack = undoHistory.b
                                // The undone value becomes the new head of the redo chain, with
                                // the old redo head linked behind it.
                                undoHistory.b = a3.g_2(redoStack, 23, undone)
                                restored = previous.r as t_2
                            } else {
                                restored = null
                            }
                            // state.k receives the restored value only when a step actually
                            // happened.
                            if (restored != null) {
                                state.k.invoke(restored)
                            }
                        }
                    }
                    // Redo takes the head of the redo chain and pushes it back onto the undo
                    // chain, the reverse of ordinal 46.
                    47 -> {
                        // Redo: steps forward one entry.
                        val history = state.undoManager
                        if (history != null) {
                            // With an empty redo chain, nothing changes and no value is sent.
                            val redoTop = history.b
                            val restored: t_2?
                            if (redoTop != null) {
                                history.b = redoTop.q as a3.g_2?
                                val redone = redoTop.r as t_2
                                val undoStack = history.a
                                // The redone value becomes the new undo head, linked over the
                                // previous head.
                                history.a = a3.g_2(undoStack, 23, redone)
                                val size = history.c
                                // c grows by the redone text length. Redoing "abc" over "ab" adds
                                // 3, which matches the 3 the undo removed.
                                history.c = redone.annotatedString.text.length + size
                                restored = redoTop.r as t_2
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                state.k.invoke(restored)
                            }
                        }
                    }
                    else -> throw kotlin.NoWhenBranchMatchedException()
                }
                Unit
            }
            // Registers component callbacks, built from the owner and target, on the application
            // context rather than on the passed context.
            12 -> {
                val context = operandA as Context
                val callbackOwner = operandB as v3_2
                val callbackTarget = operandC as c3_2
                // The application context outlives any activity, so the callbacks stay registered
                // until something unregisters them.
                val applicationContext = context.applicationContext
                val callbacks = m1_2(callbackOwner, callbackTarget)
                // The registration happens before v0 receives the context and callbacks; v0's
                // result is the branch result.
                applicationContext.registerComponentCallbacks(callbacks)
                v0(applicationContext, 2, callbacks)
            }
            // Adds an entry to a registry that refuses duplicate keys.
            13 -> {
                val registry = operandA as k1.d_2
                val key = operandB
                val entry = operandC as k1.i_2
                val registered = registry.q
                // The duplicate check runs before anything is changed, so a rejected key leaves
                // the registry as it was. A repeated key "player" fails with the message "Key
                // player was used multiple times ".
                if (registered.b(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // Any entry for the key is removed from p_3 before the new one is recorded in q.
                registry.p_3.remove(key)
                registered.m(key, entry)
                k1.c_2(registry, key, entry, 0)
            }
            // Turns text context menu data into context menu entries, keeping the original order.
            14 -> {
                val menuState = operandA as TextContextMenuData
                val context = operandB as Context?
                val session = operandC as TextContextMenuSession
                val scope = input as ContextMenuScope
                val items = menuState.components
                // Items are walked by index over the size taken once here.
                val count = (items as Collection<*>).size
                for (index in 0 until count) {
                    val item = (items as List<*>)[index] as TextContextMenuComponent
                    if (item is TextContextMenuItem) {
                        val label = j1_2(10, item)
                        // A leadingIcon of 0 means no icon.
                        val icon = if (item.leadingIcon == 0) {
                            null
                        } else {
                            androidx.compose.runtime.internal.ComposableLambdaImpl(-1930700965, true, n0.l_2(0, item))
                        }
                        scope.item(label, leadingIcon = icon, onClick = d0.j_2(item, 14, session))
                    } else if (item is TextContextMenuTextClassificationItem) {
                        // Classification items are shown only from API level 28 and only when a
                        // context exists. Otherwise they are skipped without a placeholder.
                        if (Build.VERSION.SDK_INT >= 28) {
                            if (context != null) {
                                val actionIndex = item.index
                                val classification = item.textClassification
                                // A negative index stands for the classification itself, labelled
                                // and iconed from it. A non-negative index selects one of its
                                // actions, and it must be below the size of the actions list.
                                if (actionIndex < 0) {
                                    val label = j1_2(11, classification)
                                    val drawable = classification.icon
                                    val icon = if (drawable != null) {
                                        androidx.compose.runtime.internal.ComposableLambdaImpl(-1123224187, true, n0.l_2(1, drawable))
                                    } else {
                                        null
                                    }
                                    scope.item(label, leadingIcon = icon, onClick = d0.j_2(context, 15, classification))
                                } else {
                                    val action = classification.actions[actionIndex]
                                    val primary = actionIndex == 0
                                    val label = j1_2(12, action)
                                    // The first action, at index 0, always gets an icon. Later
                                    // actions get one only when shouldShowIcon returns true.
                                    val icon = if (!primary && !action.shouldShowIcon()) {
                                        null
                                    } else {
                                        androidx.compose.runtime.internal.ComposableLambdaImpl(-1261173016, true, n0.l_2(2, action))
                                    }
                                    // Components of any other type add nothing to the menu.
                                    scope.item(label, leadingIcon = icon, onClick = f3_2(26, action))
                                }
                            }
                        }
                    } else if (item is TextContextMenuSeparator) {
                        scope.separator()
                    }
                }
                Unit
            }
            // Attaches an analytics listener and a player listener to the player. Both are built
            // from the two states, and the player listener also holds the player.
            15 -> {
                val player = operandA as ExoPlayer
                val firstState = operandB as w0<Any?>
                val secondState = operandC as w0<Any?>
                val listener = sa.i_2(firstState, secondState)
                val playerListener = sa.j_2(player, firstState)
                val impl = player
                // Both listeners are added before k1.c_2 receives them with the player, and that
                // call's result is the branch result.
                impl.addAnalyticsListener(listener)
                impl.addListener(playerListener)
                k1.c_2(impl, listener, playerListener, 2)
            }
            // Handles a pointer change for text selection. It acts only when the field is enabled,
            // has text and has been laid out.
            16 -> {
                val manager = operandA as a6.f_2
                val listener = operandB as androidx.compose.foundation.text.selection.SelectionAdjustment
                val flag = operandC as kotlin.jvm.internal.Ref.BooleanRef
                val event = input as w_2
                val position = event.position
                val state = manager.s as t0_2
                var handled = false
                // Empty text, a disabled field or a missing layout leaves the event unconsumed and
                // the flag untouched.
                if (state.enabled && state.value.annotatedString.text.length != 0) {
                    val layoutState = state.state
                    if (layoutState != null && layoutState.layoutResult != null) {
                        manager.g(state.value, position, false, listener)
                        handled = true
                    }
                }
                // Consuming the event keeps other handlers from using the same change, and the
                // flag tells the caller this branch took it.
                if (handled) {
                    event.consume()
                    flag.element = true
                }
                Unit
            }
            17 -> buildTextActions(input)
            // Cleanup on cancellation: notifies the handler, closes the channel and passes any
            // leftover elements to the action together with the cause.
            18 -> {
                val onCancel = operandA as kotlinx.serialization.internal.d_2
                val actionHolder = operandB as ChannelHolder
                val action = operandC as pd.b_2
                val cause = input as Throwable
                // The cancel handler runs before the channel is closed, so it sees the channel
                // still open.
                onCancel.invoke(cause)
                val channel = actionHolder.actionTarget as kotlinx.coroutines.channels.Channel<Any?>
                // After close, further sends fail, but buffered elements remain receivable, which
                // the loop below relies on.
                channel.close(cause)
                // Hands every element still buffered to the action.
                while (true) {
                    // Once the channel is cancelled with the cause, every element still buffered
                    // is handed to action, until tryReceive yields nothing.
                    val element = channel.tryReceive().getOrNull() ?: return Unit
                    action.invoke(element, cause)
                }
            }
            // Adds the list to a lazy list scope. Each item gets a key from keyFactory and a
            // content type, and is shown with the selected key and the select callback.
            19 -> {
                val items = operandA as List<*>
                val selectedKey = operandB as String
                val onSelect = operandC as (Any?) -> Any?
                val scope = input as androidx.compose.foundation.lazy.LazyListScope
                // A fresh key factory is created on every call.
                val keyFactory = va.e_2(1)
                val count = items.size
                val key = ab.j0_2(keyFactory, 18, items)
                val contentType = ab.k0_2(items, 12)
                val content = DetailItemContent(items, selectedKey, onSelect, 1)
                val itemContent = androidx.compose.runtime.internal.ComposableLambdaImpl(802480018, true, content)
                // count is items.size, so the scope creates exactly one slot per element.
                scope.items(count, key, contentType, itemContent)
                Unit
            }
            // Applies one step of a scroll animation and cancels the animation's job when the
            // scroll logic does not consume it all.
            20 -> {
                val node = operandA as androidx.compose.foundation.gestures.ContentInViewNode
                val job = operandB as f1_2
                val scrollScope = operandC as c2_2
                val delta = input as Float
                // node.F decides the sign, and the consumed amount is multiplied by the same sign,
                // so the comparison below uses the caller's direction.
                val sign = if (node.F) 1.0f else -1.0f
                val scaled = sign * delta
                val logic = node.E
                val offset = logic.e(logic.h(scaled))
                val scrollLogic = scrollScope.a
                val consumed = logic.g(logic.e(scrollLogic.c(scrollLogic.k, offset, 1))) * sign
                // Example: delta 10 and consumed 4 cancels the job with "(4.0 < 10.0)". Magnitudes
                // are compared, so delta -10 with consumed -10 keeps the animation running.
                if (abs(consumed) < abs(delta)) {
                    val cancellation = CancellationException(
                        "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                    )
                    // The exception carries no cause.
                    cancellation.initCause(null)
                    job.cancel(cancellation)
                }
                Unit
            }
            // Adds a back stack entry to the observable dialog list.
            21 -> {
                val entries = operandA as androidx.compose.runtime.snapshots.SnapshotStateList<androidx.navigation.NavBackStackEntry>
                val entry = operandB as androidx.navigation.NavBackStackEntry
                val navigator = operandC as androidx.navigation.compose.DialogNavigator
                // The entry is added before k1.c_2 receives the navigator, entry and list, and
                // that call's result is the branch result.
                entries.add(entry)
                k1.c_2(navigator, entry, entries, 3)
            }
            // Passes its three operands with tag 4 to k1.c_2 and returns that call's result.
            22 -> k1.c_2(
                operandA as xa.x0_2,
                operandB as xa.n0_2,
                operandC as ib.r_2,
                4,
            )
            // Tracks focus for one item and records the last focused item.
            23 -> {
                val item = operandA as ya.d_2
                val isFocused = operandB as w0<Any?>
                val focusedItem = operandC as w0<Any?>
                val focusState = input as d0_2
                // isFocused follows hasFocus, which is true when this node or a child has focus.
                isFocused.value = focusState.hasFocus
                // focusedItem is set when focus arrives and is not cleared when it leaves, so it
                // keeps the last item that was focused.
                if (focusState.hasFocus) {
                    focusedItem.value = item
                }
                Unit
            }
            else -> {
                // Every dispatchId without a branch of its own, including ids above 23 and
                // negatives, reaches this code: it counts layout and attach events for the view
                // held in viewState.
                val viewState = operandA as w0<Any?>
                val layoutCount = operandB as c1_2
                val attachCount = operandC as c1_2
                val view = viewState.value as kb.a_2?
                if (view == null) {
                    // With no view yet, only za.e_2() is called, and its result is the branch
                    // result.
                    za.e_2()
                } else {
                    // layoutListener updates layoutCount. attachListener receives both counters.
                    val layoutListener = gb.f_2(4, layoutCount)
                    val attachListener = z2_2(attachCount, 1, layoutCount)
                    view.addOnLayoutChangeListener(layoutListener)
                    view.addOnAttachStateChangeListener(attachListener)
                    // A view that is already attached will not report the attach again, so it is
                    // counted here directly.
                    if (view.isAttachedToWindow) {
                        attachCount.intValue = attachCount.intValue + 1
                    }
                    // The same applies to a view that is already laid out: a positive width and
                    // height count as one layout. A 0-width view is not counted until a later
                    // layout reports it.
                    if (view.width > 0 && view.height > 0) {
                        layoutCount.intValue = layoutCount.intValue + 1
                    }
                    // The view and both listeners are handed to k1.c_2 with tag 5, and that call's
                    // result is the branch result.
                    k1.c_2(view, layoutListener, attachListener, 5)
                }
            }
        }
    }
}

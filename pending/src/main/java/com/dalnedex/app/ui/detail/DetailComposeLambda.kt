/*
 * Renders one of five composable bodies picked by switchId. In each branch, first, second and
 * third are cast to that branch's types, p2 to the Composer and p3 to the changed-bit mask; p1 is
 * never read, and every branch returns Unit. Branch 0 delegates to ReplyDetailComponents.Content,
 * and branch 1 builds a row node holding an avatar and a nested column with a title and a follower
 * count. Branch 2 shows one action button, branch 3 shows cancel and save dialog buttons with
 * remembered actions, and any other id shows the external-plugin empty state. Remembered values
 * are read by position, so each branch must keep its remember calls in a fixed order.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.ui.detail

import app.account.ui.FocusStateTracker
import app.account.ui.SurfaceRenderer
import com.dalnedex.app.data.model.response.ServiceProvider
import editor.EditorState
import app.home.feed2.FeedVisibilityCheck
import app.flow.DispatchLambda
import store.StoreHost
import style.ButtonStyle
import tabs.TabsContent
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest

// 按 switchId 分派的可组合 lambda 实现，捕获值依次为 first、second、third。
class DetailComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val switchId: Int
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * The casts are unchecked against switchId, so a captured value or argument of the wrong type
     * for the chosen branch throws ClassCastException before anything is emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any switchId outside 0 to 3, negatives included, takes the else branch and casts first
        // as a String.
        when (switchId) {
            0 -> {
                val item = first as DetailCommentsState
                // second and third share the type DetailScreenAccessor and are passed on in that
                // order, so swapping them at construction swaps them in Content.
                val reply = second as DetailScreenAccessor
                val reply2 = third as DetailScreenAccessor
                val composer = p2 as Composer
                val changed = p3 as Int
                val g = composer as Composer
                // The low bit and a check on bits 0x11 against 16 go to g.shouldExecute; when it returns
                // false, the branch only calls g.skipToGroupEnd() and emits nothing.
                if (g.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ReplyDetailComponents.Content(
                        item, reply, reply2,
                        composer, 0
                    )
                } else {
                    g.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val cat = first as ImageRequest
                val sectionKey = second as String
                val fans = third as Int?
                val composer = p2 as Composer
                val changed = p3 as Int
                val g = composer as Composer
                // The applier is only read here and takes no part in building the nodes below.
                val applier = g.applier
                if (g.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val p = Modifier
                    // padding(Dp, Dp) sets horizontal then vertical padding, so the row gets 8dp
                    // on the left and right and 6dp on the top and bottom, and spans the full
                    // width.
                    val me = p.fillMaxWidth(1.0f).padding(Dp(8f), Dp(6f))
                    val alignment = Alignment.CenterVertically
                    // The value returned here is installed on the row node as its measure policy
                    // through SetMeasurePolicy.
                    val rowLayout = a0.y0_2.a(Arrangement.Start, alignment, composer, 48)
                    // The composite key hash is reduced to an Int and stored on the node through
                    // SetCompositeKeyHash.
                    val settingsKey = g.compositeKeyHashCode.hashCode()
                    val localMap = g.currentCompositionLocalMap
                    // The row's padded modifier is materialized against this composer, while the
                    // column below materializes the bare Modifier p.
                    val composed = composer.materialize(me)
                    // The same constructor creates both the row node and the column node.
                    val constructor = ComposeUiNode.Constructor
                    // Each g.startReusableNode() is matched by one g.endNode() at the end; the column opened second
                    // is nested inside the row opened here.
                    g.startReusableNode()
                    // g.inserting picks between g.createNode(constructor) and g.useNode(); the same choice is repeated
                    // for the column.
                    if (g.inserting) {
                        g.createNode(constructor)
                    } else {
                        g.useNode()
                    }
                    // The node properties are written in this order: measure policy, composition
                    // locals, key hash, the reconcile step and then the modifier. The column
                    // repeats the same order.
                    val setLayout = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowLayout, setLayout)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(settingsKey, setKeyHash)
                    val keyHashUpdate = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater<ComposeUiNode>(composer).reconcile(keyHashUpdate)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(composed, setModifier)
                    // The image request is passed with a 44dp modifier. It clips before it paints
                    // the dark-gray background, so the gray is bounded by the circle.
                    d9.o_2.b(
                        cat, null,
                        p.size(Dp(44f)).clip(CircleShape).background(Color.DarkGray, RectangleShape),
                        composer, 1572912, 3512
                    )
                    // This call gets a 12dp-wide modifier and sits between the avatar call and the
                    // column.
                    a0.d_2.d(p.width(Dp(12f)), composer)
                    // The column's children are spaced 4dp apart and aligned to the start.
                    val columnLayout = a0.b0_2.a(Arrangement.spacedBy(Dp(4f)), Alignment.Start, composer, 6)
                    val settingsKey2 = g.compositeKeyHashCode.hashCode()
                    val localMap2 = g.currentCompositionLocalMap
                    val composed2 = composer.materialize(p)
                    g.startReusableNode()
                    if (g.inserting) {
                        g.createNode(constructor)
                    } else {
                        g.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnLayout, setLayout)
                    Updater<ComposeUiNode>(composer).set(localMap2, setLocalMap)
                    // The same set-then-reconcile pair as for the row.
                    Updater<ComposeUiNode>(composer).set(settingsKey2, setKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(keyHashUpdate)
                    Updater<ComposeUiNode>(composer).set(composed2, setModifier)
                    // This boolean picks one of two colour literals, both for the title and for
                    // the count text.
                    val isTvModeState = g.consume(StoreHost.booleanLocal) as Boolean
                    val fontSizeSp = 16.sp
                    // sectionKey is shown as the title at 16sp.
                    u8.c1_2.b(
                        sectionKey, null,
                        Color(if (isTvModeState) 4279769372L else 4294046193L),
                        fontSizeSp, null, 0L, null, 0L, 2,
                        false, 1, 0, null, null, composer, 3072, 3120, 120818
                    )
                    // countStr stays null when fans is null, which later selects the placeholder
                    // text and the transparent colour.
                    val countStr = if (fans != null) {
                        val count: Int = fans
                        // 一万及以上以“万”为单位显示
                        val countLabel = if (count >= 10000) {
                            // For example, 12345 gives 1.2345, which is under 100 and prints with
                            // one decimal as "1.2万". 3456789 gives 345.6789, which is at least 100
                            // and prints with no decimal as "346万".
                            val tenThousands = count / 10000.0
                            if (tenThousands >= 100.0) {
                                // Locale.CHINA fixes the decimal separator, so the output does not
                                // follow the device locale.
                                String.format(Locale.CHINA, "%.0f万", tenThousands)
                            } else {
                                String.format(Locale.CHINA, "%.1f万", tenThousands)
                            }
                        } else {
                            // Counts below 10000, for example 9999, are printed as the plain
                            // integer "9999".
                            count.toString()
                        }
                        // The suffix is added whether the count was shortened or not, so 9999
                        // becomes "9999粉丝".
                        countLabel + "粉丝"
                    } else null
                    // A single space is used when there is no count, so the second text call still
                    // runs and is laid out.
                    val displayText = countStr ?: " "
                    val fontSizeSp2 = 14.sp
                    // With no count, the colour is copied with alpha 0f instead of
                    // being used directly.
                    val textColor = if (fans != null) {
                        if (isTvModeState) Color(4284573293L)
                        else DetailUiKt.secondaryTextColor
                    } else {
                        (if (isTvModeState) Color(
                                4284573293L
                            ) else DetailUiKt.secondaryTextColor).copy(alpha = 0f)
                    }
                    // The count line uses the same text call as the title, at 14sp and with the
                    // colour chosen above.
                    u8.c1_2.b(
                        displayText, null, textColor, fontSizeSp2, null, 0L, null, 0L,
                        0, false, 1, 0, null, null, composer, 3072, 3072, 122866
                    )
                    // The first endNode closes the column and the second closes the row. Removing
                    // either would leave a node open for the content that follows.
                    g.endNode()
                    g.endNode()
                } else {
                    // When shouldExecute declines, no node is started, so there is no endNode to
                    // pair.
                    g.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                // The captured function is the button's click action and is passed on unchanged.
                val function0 = first as () -> Unit
                val data = second as List<*>
                val detailSecondaryButtonTweaks = third as FocusStateTracker
                val composer = p2 as Composer
                val dirty = p3 as Int
                val g = composer as Composer
                if (g.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // Only whether data is empty matters here; its elements are never read.
                    val empty = data.isEmpty()
                    val p: Modifier = Modifier
                    val modifier = if (empty) {
                        // The button is the target of the tracker's focus requester only when data
                        // is empty. Otherwise it gets a plain Modifier.
                        p.focusRequester(detailSecondaryButtonTweaks.requester)
                    } else {
                        p
                    }
                    val str = "重新扫码登录"
                    // The label is fixed and not taken from any captured value.
                    SurfaceRenderer.ActionButton(str, function0, modifier, composer, 6)
                } else {
                    g.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val editorState = first as EditorState
                val cancelFocused = second as androidx.compose.runtime.MutableState<Any?>
                val saveFocused = third as androidx.compose.runtime.MutableState<Any?>
                val composer = p2 as Composer
                val dirty = p3 as Int
                val g = composer as Composer
                if (g.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // rememberedValue returns Composer.Empty on the first pass. The cancel action
                    // is then built once and reused on every later recomposition, with no key on
                    // the two MutableStates.
                    var cancelAction = g.rememberedValue()
                    val emptyMarker = Composer.Empty
                    if (cancelAction === emptyMarker) {
                        cancelAction = FeedVisibilityCheck(cancelFocused, saveFocused, 11)
                        g.updateRememberedValue(cancelAction)
                    }
                    TabsContent.DialogButton(
                        "取消", cancelAction as () -> Unit, null,
                        0L, 0L, 0L, 0L, 0f, composer, 54, 252
                    )
                    // The change check is computed before the remembered read and outside the ||,
                    // so it runs on every pass and its slot position stays fixed. The cancel slot
                    // must stay before the save slot for the same positional reason.
                    val stateChanged = g.changedInstance(editorState)
                    var saveAction = g.rememberedValue()
                    // The save action is rebuilt whenever g.changedInstance(editorState) reports a change, so it
                    // never keeps an older editor state.
                    if (stateChanged || saveAction === emptyMarker) {
                        // The save action captures the current editorState together with both
                        // focus states.
                        saveAction = DispatchLambda(editorState, cancelFocused, saveFocused, 11)
                        g.updateRememberedValue(saveAction)
                    }
                    TabsContent.DialogButton(
                        "保存", saveAction as () -> Unit, null,
                        0L, 0L, 0L, 0L, 0f, composer, 6, 252
                    )
                } else {
                    g.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val item = first as String
                val tracker = second as FocusStateTracker
                val data = third as List<*>
                val composer2 = p2 as Composer
                val changed = p3 as Int
                val g = composer2 as Composer
                if (g.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The focus requester is attached only when item equals this exact string.
                    val subtitle = item == "plugin_external_empty"
                    val p: Modifier = Modifier
                    val modifier2 = if (subtitle) p.focusRequester(tracker.requester) else p
                    val empty = data.isEmpty()
                    val emptyMarker = Composer.Empty
                    val onClick2: (() -> Unit)?
                    if (empty) {
                        // Each path opens a replace group with its own key. Switching between an
                        // empty and a non-empty list therefore replaces that group instead of
                        // reusing the remembered click action under the wrong branch.
                        g.startReplaceGroup(499333810)
                        var rememberedValue = g.rememberedValue()
                        if (rememberedValue === emptyMarker) {
                            rememberedValue = ServiceProvider(18)
                            g.updateRememberedValue(rememberedValue)
                        }
                        onClick2 = rememberedValue as () -> Unit
                        g.endReplaceGroup()
                    } else {
                        // The non-empty path opens and closes an empty group, and onClick2 is null
                        // there.
                        g.startReplaceGroup(499395190)
                        g.endReplaceGroup()
                        onClick2 = null
                    }
                    // This value and the next are remembered outside the conditional group, so
                    // they are created once whatever the list holds.
                    var obj11 = g.rememberedValue()
                    if (obj11 === emptyMarker) {
                        obj11 = ButtonStyle(22)
                        g.updateRememberedValue(obj11)
                    }
                    val rememberedValue3 = obj11 as () -> Unit
                    var rememberedValue22 = g.rememberedValue()
                    // This slot holds a separate ServiceProvider instance from the one in the
                    // empty-list group, even though both are built with the same argument.
                    if (rememberedValue22 === emptyMarker) {
                        rememberedValue22 = ServiceProvider(18)
                        g.updateRememberedValue(rememberedValue22)
                    }
                    // The three strings are fixed, and only the modifier and the optional onClick2
                    // change with the captured values.
                    SurfaceRenderer.EmptyState(
                        "暂无外部规则插件",
                        "系统规则已经就位，后续可在这里接入外部 JSON 规则插件。",
                        "列表结束",
                        rememberedValue3,
                        modifier2,
                        false,
                        onClick2,
                        rememberedValue22 as () -> Unit,
                        composer2,
                        12586422,
                        32
                    )
                } else {
                    g.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.player

import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import com.dalnedex.app.ui.detail.DetailCommentsState
import com.dalnedex.app.ui.detail.DetailContent
import com.dalnedex.app.ui.detail.DetailScreenAccessor
import com.dalnedex.app.ui.detail.ReplyDetailComponents
import playback.ResumePlaybackPrompt
import app.tabs.FeedTab
import focus.SettingsKey
import app.home.feed2.HomeRecommendVideoCardItem
import home.TabSection
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

/** Two-argument lambdas with up to three captured values; [caseIndex] selects which body runs. */
class DetailCaptureLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * extra is accepted and dropped. The captures keep the order given.
     */
    constructor(
        firstCapture: Any?,
        secondCapture: Any?,
        thirdCapture: Any?,
        extra: Int,
        caseIndex: Int,
    ) : this(firstCapture, secondCapture, thirdCapture, caseIndex)

    /**
     * The values are stored as (state, content, modifier). Case 4 reads them back in that slot
     * order and passes modifier first.
     */
    constructor(
        modifier: Modifier,
        state: t0.t0_2,
        content: h1.g_2,
        extra: Int,
    ) : this(state, content, modifier, 4)

    /**
     * The values are stored as (sizeState, content, modifier), which is the slot order case 7
     * reads.
     */
    constructor(
        modifier: Modifier,
        sizeState: androidx.compose.runtime.MutableState<*>,
        content: h1.g_2,
    ) : this(sizeState, content, modifier, 7)

    /**
     * targetKey goes in the first slot and focusRequester in the second, and the final branch
     * reads them that way.
     */
    constructor(
        focusRequester: FocusRequester?,
        targetKey: String,
        focusedKeyState: androidx.compose.runtime.MutableState<*>,
    ) : this(targetKey, focusRequester, focusedKeyState, 11)

    /**
     * label goes first and detailState second. Case 3 swaps them back when calling DetailContent.
     */
    constructor(
        detailState: w7.z_2,
        label: String,
        callbacks: CommentFocusCallbacks,
        extra: Int,
    ) : this(label, detailState, callbacks, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Slot order differs per case, so every cast must match the constructor that produced
        // caseIndex. A mismatch throws ClassCastException only when the lambda is invoked.
        when (caseIndex) {
            0 -> {
                BottomSheet(
                    firstCapture as String,
                    secondCapture as Function0<Unit>,
                    thirdCapture as Modifier,
                    p1 as Composer,
                    x0.q_2.J(7),
                )
                return Unit
            }
            1 -> {
                ResumePlaybackDialog(
                    firstCapture as ResumePlaybackPrompt,
                    secondCapture as Function0<Unit>,
                    thirdCapture as Function0<Unit>,
                    p1 as Composer,
                    x0.q_2.J(1),
                )
                return Unit
            }
            2 -> {
                ReplyDetailComponents(
                    firstCapture as DetailCommentsState,
                    secondCapture as DetailScreenAccessor,
                    thirdCapture as DetailScreenAccessor,
                    p1 as Composer,
                    x0.q_2.J(1),
                )
                return Unit
            }
            3 -> {
                DetailContent(
                    secondCapture as w7.z_2,
                    firstCapture as String,
                    thirdCapture as CommentFocusCallbacks,
                    p1 as Composer,
                    x0.q_2.J(1),
                )
                return Unit
            }
            4 -> {
                i0.m0_2.f(
                    thirdCapture as Modifier,
                    firstCapture as t0.t0_2,
                    secondCapture as h1.g_2,
                    p1 as Composer,
                    x0.q_2.J(385),
                )
                return Unit
            }
            5 -> {
                TabSection(
                    firstCapture as FeedTab,
                    secondCapture as FeedTab,
                    thirdCapture as h1.g_2,
                    p1 as Composer,
                    x0.q_2.J(3073),
                )
                return Unit
            }
            6 -> {
                // Nothing happens while enabledState is false. When it is true, selection is set
                // to true before the click handler receives the item's id and title.
                val enabledState = firstCapture as androidx.compose.runtime.MutableState<*>
                val selectionState = secondCapture as androidx.compose.runtime.MutableState<*>
                val clickState = thirdCapture as androidx.compose.runtime.MutableState<*>
                val item = p1 as HomeRecommendVideoCardItem
                if (enabledState.value as Boolean) {
                    (selectionState.value as Function1<Any?, Any?>).invoke(true)
                    (clickState.value as Function2<Any?, Any?, Any?>).invoke(item.id, item.title)
                }
                return Unit
            }
            7 -> {
                val modifier = thirdCapture as Modifier
                val sizeState = firstCapture as androidx.compose.runtime.MutableState<*>
                val content = secondCapture as h1.g_2
                val composerRef = p1 as Composer
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composerRef as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // Remembered callback that writes layout results into the captured state
                    var callback: Any? = composerImpl.rememberedValue()
                    // The callback is built only when the slot holds the sentinel Composer.Empty. Later
                    // compositions reuse that first instance together with the sizeState it
                    // captured.
                    if (callback === Composer.Empty) {
                        callback = LayoutStateLambda(sizeState, 16)
                        composerImpl.updateRememberedValue(callback)
                    }
                    val layoutModifier = l2.a0_2.k(modifier, callback as Function1<Any?, Unit>)
                    // The cast throws ClassCastException if a0.s_2.d returns anything other than
                    // an l2.p0_2.
                    val measurePolicy = l2.p0_2::class.java.cast(a0.s_2.d(n1.b_2.p, true))
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materializedModifier = n1.a_2.c(layoutModifier, composerRef)
                    val nodeFactory = n2.f_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    x0.q_2.H(measurePolicy, composerRef, n2.f_2.e)
                    x0.q_2.H(localMap, composerRef, n2.f_2.d)
                    x0.q_2.H(compositeKeyHash, composerRef, n2.f_2.f)
                    x0.q_2.D(composerRef, n2.f_2.g)
                    x0.q_2.H(materializedModifier, composerRef, n2.f_2.c)
                    content.invoke(composerRef, 0)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val accumulated = firstCapture as kotlin.jvm.internal.z_2
                val scrollLogic = secondCapture as w.d2_2
                val scrollScope = thirdCapture as w.c2_2
                val value = p1 as Float
                // accumulated.p holds what has been consumed so far, so only the part of value
                // beyond it is dispatched. For example, with p at 10 and value 30, 20 goes through
                // d and h. If the transformed result is 15, p becomes 25.
                val delta = scrollLogic.h(scrollLogic.d(value - accumulated.p))
                val innerLogic = scrollScope.a
                val consumed = scrollLogic.d(scrollLogic.g(innerLogic.c(innerLogic.k, delta, 1)))
                accumulated.p += consumed
                return Unit
            }
            9 -> {
                wd.a_2.a(
                    firstCapture as w7.j_2,
                    secondCapture as k1.b_2,
                    thirdCapture as h1.g_2,
                    p1 as Composer,
                    x0.q_2.J(385),
                )
                return Unit
            }
            10 -> {
                val value = p1 as Float
                he.d0_2.u(
                    firstCapture as he.a0_2,
                    null,
                    s.d1_2(value, secondCapture as s.n0_2, thirdCapture as w7.j_2, null),
                    3,
                )
                return Unit
            }
            else -> {
                // This is the only branch that returns something other than Unit: it returns
                // the modifier built by t.
                val focusRequester = secondCapture as FocusRequester?
                val targetKey = firstCapture as String
                val focusedKeyState = thirdCapture as androidx.compose.runtime.MutableState<*>
                val key = p1 as String
                val customBase = p2 as Modifier
                // The requester is attached only when it is non-null and key equals targetKey.
                // Other keys get customBase unchanged, but every key still receives a SettingsKey
                // bound to focusedKeyState.
                return s1.d_2.t(
                    if (focusRequester != null && targetKey == key) s1.d_2.k(customBase, focusRequester) else customBase,
                    SettingsKey(key, focusedKeyState, 0),
                )
            }
        }
    }
}

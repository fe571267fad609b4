/*
 * Implements a one-argument function whose behaviour is chosen by kind, with four untyped slots
 * that each branch casts to the types it needs. The primary constructor takes the slots in the
 * order C, D, A, B, and the secondary constructors set kind to 2 or 1 while keeping that order. On
 * each call, invoke casts the slots and the argument, then runs one branch: a related-video click
 * (0), summing packed placeable sizes for a grid chunk (1), attaching a listener to a content
 * wrapper (2), starting a text-input session (3), clamping an animation frame (4), driving a
 * scroll from an animation (5, 6), or adding a back-stack entry (any other kind). Branches share
 * state only through the slot objects, mostly refs and mutable states that they update in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE")

package com.dalnedex.app.ui.detail

import android.os.Bundle
import com.dalnedex.app.data.model.response.RelatedVideo
import app.tabs.j_2
import app.home.feed2.a2_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import androidx.compose.animation.core.updateState
import androidx.compose.runtime.MutableState as w0

// 详情页多处单参数回调共用的实现，按 kind 分派到对应逻辑。
class DetailLambda(
    val stateC: Any?,
    val stateD: Any?,
    val stateA: Any?,
    val stateB: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Builds a kind-2 instance, and each argument goes into the slot of the same name, because the
     * primary constructor takes them as C, D, A, B.
     */
    constructor(stateA: a2_2?, stateB: j_2, stateC: w0<*>, stateD: w0<*>) : this(stateC, stateD, stateA, stateB, 2)

    // 第四个参数不参与任何逻辑
    constructor(
        stateC: ArrayList<*>?,
        stateD: Ref.IntRef,
        stateA: List<*>,
        ignored: Int,
        stateB: androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
    ) : this(stateC, stateD, stateA, stateB, 1)

    /**
     * Every branch casts its slots and p1 without checks, so an instance whose slot types do not
     * match its kind fails with ClassCastException on the first call. Kinds 1, 4, 5, 6 and the
     * default return Unit, while kinds 0, 2 and 3 return whatever their last call yields.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val preloadedFirstFrameUrl = stateA as w0<Boolean?>
                val isCommentsSearchMode = stateB as w0<Boolean>
                val hasAttemptedAutoStart = stateC as w0<Boolean>
                val userPausedDuringLoading = stateD as w0<Boolean>
                // The four states reach onRelatedVideoClick in the order C, D, A, B, which differs
                // from the order in which they are cast above.
                onRelatedVideoClick(
                    hasAttemptedAutoStart,
                    userPausedDuringLoading,
                    preloadedFirstFrameUrl,
                    isCommentsSearchMode,
                    p1 as RelatedVideo
                )
            }
            1 -> {
                val chunkWidths = stateC as MutableList<Int>?
                val lastChunkStartIndex = stateD as Ref.IntRef
                val chunks = stateA as List<Any?>
                val gridState = stateB as androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
                val measurablePosition = p1 as e0.z0_2
                // A null e counts as zero placeables, so the chunk still appends a width of 0.
                val placeableCount = measurablePosition.e?.a() ?: 0
                var measurableChunkWidth = 0
                for (index in 0 until placeableCount) {
                    // Example: a packed value of (30 shl 32) or 40 adds 40 when vertical and 30
                    // when horizontal, so two such placeables give 80 or 60.
                    val packedSize = measurablePosition.e?.b(index) ?: 0L
                    // 竖直方向取低 32 位，水平方向取高 32 位
                    measurableChunkWidth += if (gridState.orientation == androidx.compose.foundation.gestures.Orientation.Vertical) {
                        (packedSize and 0xffffffffL).toInt()
                    } else {
                        (packedSize shr 32).toInt()
                    }
                }
                // When chunkWidths is null, the width is still computed but is not recorded
                // anywhere.
                chunkWidths?.add(measurableChunkWidth)
                // When the counter starts from 0 and there are three chunks, it rises to 3 and
                // then stays there, however many more calls arrive.
                if (lastChunkStartIndex.element != chunks.size) {
                    lastChunkStartIndex.element++
                }
                Unit
            }
            2 -> {
                val contentWrapper = stateA as a2_2?
                val imageLoader = stateB as j_2
                val contentKey = stateC as w0<String>
                val requestedMaxHeight = stateD as w0<Int?>
                // When contentWrapper is null, no listener is built and gb.q_2 receives null.
                // Otherwise the listener is assigned to target.j before target.b() runs, and the
                // result of a6.a0_2 becomes stateHandle.
                val stateHandle = contentWrapper?.let { target ->
                    val listener = gb.o_2(imageLoader, contentKey, requestedMaxHeight)
                    target.j = listener
                    target.b()
                    a6.a0_2(target, listener)
                }
                gb.q_2(stateHandle, 0)
            }
            3 -> {
                val manager = stateC as androidx.compose.foundation.text.LegacyTextFieldState
                val activeReferences = stateD as androidx.compose.ui.text.input.TextInputService
                val table = stateA as androidx.compose.ui.text.input.TextFieldValue
                val insets = stateB as androidx.compose.ui.text.input.ImeOptions
                // A session is built only when manager.hasFocus is true; the empty onDispose is returned either way.
                if (manager.hasFocus) {
                    val bitmaps = manager.processor
                    val homeActivity = manager.onValueChange
                    val fallbackChip = manager.onImeActionPerformed
                    // sessionRef is passed to c.b_2 while it is still empty and is filled only
                    // after the session exists, so it holds null until the end of this block.
                    val sessionRef = Ref.ObjectRef<Any?>()
                    val scene = c.b_2(bitmaps, homeActivity, sessionRef, 10)
                    val lastScene = activeReferences.platformTextInputService
                    // Input starts on the platform service with the current value and the IME
                    // options before any TextInputSession object exists.
                    lastScene.startInput(table, insets, scene, fallbackChip)
                    val session = androidx.compose.ui.text.input.TextInputSession(activeReferences, lastScene)
                    // The session is recorded on the input service first and on the manager
                    // afterward, so both hold the same instance.
                    activeReferences._currentInputSession.set(session)
                    sessionRef.element = session
                    manager.inputSession = session
                }
                (p1 as androidx.compose.runtime.DisposableEffectScope).onDispose { }
            }
            4 -> {
                val rememberedState = stateC as androidx.compose.animation.core.Animatable<Any?, androidx.compose.animation.core.AnimationVector>
                val state = stateD as androidx.compose.animation.core.AnimationState<Any?, androidx.compose.animation.core.AnimationVector>
                val _lastTime = stateA as ((Any?) -> Any?)?
                val finished = stateB as Ref.BooleanRef
                val eventContent = p1 as androidx.compose.animation.core.AnimationScope<Any?, androidx.compose.animation.core.AnimationVector>
                // The frame from the scope is copied into internalState first, so the clamp and
                // the callback see the value of this frame.
                eventContent.updateState(rememberedState.internalState)
                val currentClicked = eventContent.value
                // When the clamped value differs, both states take it, the callback runs, the
                // animation is cancelled and finished is set; otherwise only the callback runs.
                val i = rememberedState.clampToBounds(currentClicked)
                if (i != currentClicked) {
                    rememberedState.internalState.value = i
                    state.value = i
                    // The callback receives the Animatable itself, not the clamped value.
                    _lastTime?.invoke(rememberedState)
                    eventContent.cancelAnimation()
                    // finished is set only on this path, so afterward it is true only when a value
                    // was clamped.
                    finished.element = true
                } else {
                    _lastTime?.invoke(rememberedState)
                }
                Unit
            }
            5 -> {
                val state = stateC as Ref.FloatRef
                val _anchorsSize = stateD as androidx.compose.foundation.gestures.ScrollScope
                val _offset = stateA as Ref.FloatRef
                val eventContent = p1 as androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>
                // rawTotalDrag is the change since the last frame: a value of 120 against a
                // baseline of 100 gives 20.
                val rawTotalDrag = (eventContent.value as Number).toFloat() - state.element
                val consumed = _anchorsSize.scrollBy(rawTotalDrag)
                // The baseline moves to the full value even when the scroll consumed less, so any
                // unconsumed part is not tried again on the next frame.
                state.element = (eventContent.value as Number).toFloat()
                // The latest velocity is stored in _offset, where it can still be read after the
                // animation stops.
                _offset.element = (eventContent.velocity as Number).toFloat()
                // Example: consuming 18 of 20 leaves 2, which is more than 0.5, so the animation
                // is cancelled; consuming 19.8 leaves 0.2, so it continues.
                if (abs(rawTotalDrag - consumed) > 0.5f) {
                    eventContent.cancelAnimation()
                }
                Unit
            }
            6 -> {
                val state = stateC as Ref.FloatRef
                val _anchorsSize = stateD as androidx.compose.foundation.gestures.MouseWheelScrollingLogic
                val _offset = stateA as androidx.compose.foundation.gestures.NestedScrollScope
                val _rest = stateB as (Float) -> Boolean
                val eventContent = p1 as androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>
                // rawTotalDrag is measured against the total accumulated in state, not against the
                // value of the last frame.
                val rawTotalDrag = (eventContent.value as Number).toFloat() - state.element
                // When w.d1_2.a(rawTotalDrag) is true, the scroll step is skipped and only the
                // rest check runs.
                if (!w.d1_2.a(rawTotalDrag)) {
                    // The result of _anchorsSize.e is subtracted from the drag for the check
                    // below.
                    val consumed = _anchorsSize.e(_offset, rawTotalDrag)
                    if (w.d1_2.a(rawTotalDrag - consumed)) {
                        // The full drag is added, not the consumed part, and the baseline is not
                        // reset to the new value.
                        state.element += rawTotalDrag
                    } else {
                        eventContent.cancelAnimation()
                        // The early return skips the rest check, so the cancel runs only once.
                        return Unit
                    }
                }
                // The rest predicate is tested on the accumulated total, and a true result cancels
                // the animation after the scroll of this frame.
                if (_rest.invoke(state.element) as Boolean) {
                    eventContent.cancelAnimation()
                }
                Unit
            }
            else -> {
                val response = stateC as Ref.BooleanRef
                val references = stateD as androidx.navigation.internal.NavControllerImpl
                val navController = stateA as androidx.navigation.NavDestination
                val callback = stateB as Bundle?
                val eventContent = p1 as androidx.navigation.NavBackStackEntry
                // The flag is set before the entry is added, so it already reads true if
                // addEntryToBackStack throws.
                response.element = true
                // The entry is added for navController with the Bundle, which may be null, and an
                // empty list.
                references.addEntryToBackStack(navController, callback, eventContent, emptyList())
                Unit
            }
        }
    }
}

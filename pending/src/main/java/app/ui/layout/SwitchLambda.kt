/*
 * Packs many unrelated two-argument callbacks into one Function2. The integer owner picks a branch
 * in invoke, and handler is the value that branch captured, cast to the type it needs.
 * SwitchLambda keeps no state of its own. Any state lives in handler objects such as the view
 * models, the snapshot observer, the Recomposer or the RememberEventDispatcher, and some branches
 * change it under their locks or with compare-and-set. Callers must pair each owner with a handler
 * and p1/p2 of the types its branch casts to, because a mismatch fails at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.layout

import app.player.f3_2
import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import app.home.feed2.ChannelViewModel
import app.home.feed2.FeedScreenState
import app.home.feed2.FeedScreens
import app.home.feed2.FeedViewModel
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.PublisherVideosPage
import com.dalnedex.app.data.repository.UploaderInfoCoroutine
import com.dalnedex.app.ui.detail.DetailScreens
import animation.w1_2
import androidx.compose.foundation.gestures.ScrollableNode as x1_2
import x0.b2_2
import androidx.compose.runtime.RecomposeScopeImpl as n1_2
import androidx.compose.runtime.Recomposer.State as q1_2
import androidx.compose.runtime.Recomposer as t1_2
import androidx.compose.ui.graphics.toComposeRect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Two-argument function whose behaviour is picked by [owner]; [handler] is the captured value.
 */
class SwitchLambda(
    @JvmField val owner: Int,
    @JvmField val handler: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes handler first, discards the middle Int, and forwards the rest, so SwitchLambda(x, 0,
     * 5) builds the same object as SwitchLambda(5, x).
     */
    constructor(handler: Any?, unused: Int, owner: Int) : this(owner, handler)

    /**
     * Owners 0 to 23 have their own branches. Any other value, including a negative one, falls to
     * the else branch, which treats handler as a Function0. A null or wrongly typed argument makes
     * that branch's cast throw before any work is done.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (owner) {
            0 -> {
                val alignment = handler as androidx.compose.ui.Alignment
                val size = p1 as androidx.compose.ui.unit.IntSize
                val direction = p2 as androidx.compose.ui.unit.LayoutDirection
                // Aligns a zero-sized box inside p1, so the result is the anchor point itself. For
                // example, Alignment.Center in a 100x50 size gives (50, 25).
                val position = alignment.align(androidx.compose.ui.unit.IntSize.Zero, size, direction)
                return position
            }
            1 -> {
                val state = handler as coil.request.ImageRequest
                val composer = p1 as androidx.compose.runtime.Composer
                // Branches 1, 3, 6, 14, 22 and else share this shape. p1 is the Composer, p2 is
                // not read, and the call gets handler plus updateChangedFlags(1) as its changed
                // flags.
                DetailScreens.content(state, composer, androidx.compose.runtime.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val delimiters = handler as CharArray
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                // Matching is case-sensitive because ignoreCase is false. The Pair is (position,
                // length), and length is always 1 because each delimiter is a single char. For
                // example, delimiters [','] in "a,b" from 0 give Pair(1, 1). When no delimiter is
                // found, the result is null.
                val index = sequence.indexOfAny(delimiters, startIndex, false)
                return if (index >= 0) Pair(index, 1) else null
            }
            3 -> {
                val state = handler as androidx.compose.foundation.text.selection.TextFieldSelectionManager
                val composer = p1 as androidx.compose.runtime.Composer
                i0.m0_2.h(state, composer, androidx.compose.runtime.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val target = handler as i0.w0
                // p1 is not read. Only the packed Long of the p2 Offset reaches target.e.
                target.e((p2 as androidx.compose.ui.geometry.Offset).packedValue)
                return Unit
            }
            5 -> {
                val viewModel = handler as FeedViewModel
                val item = p1 as VideoItem
                // Blank ids are ignored, as are ids already pending or active, so focusing the
                // same item again does not cancel and restart its job.
                if (!item.bvid.isBlank() && item.bvid != viewModel.pendingBvid
                    && item.bvid != viewModel.activeBvid
                ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val lastFocusTime = viewModel.lastFocusTime
                    // Wait longer before loading when focus moves quickly between items
                    val delayMillis: Long
                    if (lastFocusTime != null) {
                        val elapsed = currentTimeMillis - lastFocusTime
                        // Worked numbers: a previous focus 60 ms ago gives a 250 ms wait, 180 ms
                        // ago gives 100 ms, and 400 ms ago or no earlier focus gives 0.
                        if (elapsed < 100L) {
                            delayMillis = 250L
                        } else if (elapsed < 250L) {
                            delayMillis = 100L
                        } else {
                            delayMillis = 0L
                        }
                    } else {
                        delayMillis = 0L
                    }
                    // The timestamp is stored before launching, so the next focus measures its gap
                    // from this one even if this job is later cancelled.
                    viewModel.lastFocusTime = currentTimeMillis
                    // Cancelling the old job first keeps only the latest item's job alive. Setting
                    // pendingBvid before launch lets the check above filter repeat focus events
                    // that arrive during the delay.
                    viewModel.previewJob?.cancel(null)
                    viewModel.pendingBvid = item.bvid
                    viewModel.previewJob = viewModel.viewModelScope.launch(
                        block = UploaderInfoCoroutine(delayMillis, item, viewModel, null, 3) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            6 -> {
                val state = handler as FeedScreenState
                val composer = p1 as androidx.compose.runtime.Composer
                FeedScreens.content(state, composer, androidx.compose.runtime.updateChangedFlags(1))
                return Unit
            }
            7 -> {
                // Same steps as branch 5, but on ChannelViewModel, and UploaderInfoCoroutine gets
                // 5 instead of 3 as its last argument. A change to one branch usually needs the
                // same change in the other.
                val viewModel = handler as ChannelViewModel
                val item = p1 as VideoItem
                if (!item.bvid.isBlank() && item.bvid != viewModel.pendingBvid
                    && item.bvid != viewModel.activeBvid
                ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val lastFocusTime = viewModel.lastFocusTime
                    // Wait longer before loading when focus moves quickly between items
                    val delayMillis: Long
                    if (lastFocusTime != null) {
                        val elapsed = currentTimeMillis - lastFocusTime
                        if (elapsed < 100L) {
                            delayMillis = 250L
                        } else if (elapsed < 250L) {
                            delayMillis = 100L
                        } else {
                            delayMillis = 0L
                        }
                    } else {
                        delayMillis = 0L
                    }
                    viewModel.lastFocusTime = currentTimeMillis
                    viewModel.previewJob?.cancel(null)
                    viewModel.pendingBvid = item.bvid
                    viewModel.previewJob = viewModel.viewModelScope.launch(
                        block = UploaderInfoCoroutine(delayMillis, item, viewModel, null, 5) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            8 -> {
                // pendingChanges holds null, a single Set, or a List of Sets. For example, null
                // plus {a} stores {a}, then {b} stores [{a}, {b}], and then {c} stores [{a}, {b},
                // {c}].
                val observer = handler as androidx.compose.runtime.snapshots.SnapshotStateObserver
                val set = p1 as Set<Any?>
                val pending = observer.pendingChanges
                while (true) {
                    // Each pass rebuilds the new value from the current one, so a set added by
                    // another thread is kept rather than overwritten.
                    val old = pending.get()
                    val collection: Any?
                    if (old == null) {
                        collection = set
                    } else if (old is Set<*>) {
                        collection = listOf(old, set)
                    } else {
                        if (old !is List<*>) {
                            androidx.compose.runtime.composeRuntimeError("Unexpected notification")
                            throw KotlinNothingValueException()
                        }
                        collection = old.plus(listOf(set))
                    }
                    // The inner loop retries the compareAndSet only while the value is still old.
                    // Once another thread has replaced it, the outer loop starts again from that
                    // newer value.
                    do {
                        if (pending.compareAndSet(old, collection)) {
                            // The callback runs only after this thread's update has landed, and
                            // only when observer.drainChanges() is true.
                            if (observer.drainChanges()) {
                                observer.onChangedExecutor.invoke(f3_2(22, observer))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            9 -> {
                // Works as one fold step over the emission context's elements. p1 is the running
                // count and p2 is the element, and the result is the count for the next step.
                val collector = handler as kotlinx.coroutines.flow.internal.SafeCollector<*>
                var count = p1 as Int
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext.get(key)
                // For the Job key, the emitting job must lead back to the collecting job through
                // ScopeCoroutine parents. Otherwise the branch throws.
                if (key === kotlinx.coroutines.Job) {
                    val collectJob = collectElement as kotlinx.coroutines.Job?
                    var emissionJob = element as kotlinx.coroutines.Job?
                    var emissionParent: kotlinx.coroutines.Job? = null
                    // This walks up from the emitting job through ScopeCoroutine parents until it reaches
                    // collectJob or a job of another type. Running out of parents ends the walk
                    // with null.
                    while (emissionJob != null) {
                        if (emissionJob === collectJob || emissionJob !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                            emissionParent = emissionJob
                            break
                        }
                        // The parent handle is read through he.m1_2.q. A null handle ends the walk
                        // with emissionParent left null.
                        val parentHandle = he.m1_2.q.get(emissionJob) as kotlinx.coroutines.ChildHandle?
                        if (parentHandle != null) {
                            emissionJob = parentHandle.parent
                            continue
                        }
                        emissionJob = null
                    }
                    // When neither context has a Job, both sides are null and no exception is
                    // thrown.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionParent + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // Worked example: a collect context of Job J and dispatcher D, and a matching
                    // emission context whose job leads back to J, count 1 for the Job and 1 for D,
                    // giving 2.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // Any non-Job element that differs from the collect context's element resets
                    // the count to Int.MIN_VALUE. Later steps keep incrementing from there.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                return count
            }
            10 -> {
                val source = handler as androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
                val composer = p1 as androidx.compose.runtime.Composer
                val composerImpl = composer as androidx.compose.runtime.Composer
                // Each startReplaceGroup in selectors 10 to 12 is closed by endReplaceGroup before returning, with only
                // the read in between.
                composerImpl.startReplaceGroup(666084174)
                // p2 is not read. The returned text is the item's label.
                val text = source.label
                composerImpl.endReplaceGroup()
                return text
            }
            11 -> {
                val classification = handler as TextClassification
                val composer = p1 as androidx.compose.runtime.Composer
                val composerImpl = composer as androidx.compose.runtime.Composer
                composerImpl.startReplaceGroup(950061013)
                val label: CharSequence? = classification.label
                // A null label yields the string "null", through Kotlin's toString on a nullable
                // receiver.
                val text = label.toString()
                composerImpl.endReplaceGroup()
                return text
            }
            12 -> {
                val action = handler as RemoteAction
                val composer = p1 as androidx.compose.runtime.Composer
                val composerImpl = composer as androidx.compose.runtime.Composer
                composerImpl.startReplaceGroup(-1376593684)
                // title is a CharSequence, so toString returns a plain String for the caller.
                val text = action.title.toString()
                composerImpl.endReplaceGroup()
                return text
            }
            13 -> {
                val positionRef = handler as kotlin.jvm.internal.Ref.LongRef
                val change = p1 as androidx.compose.ui.input.pointer.PointerInputChange
                val offset = p2 as androidx.compose.ui.geometry.Offset
                // change.consume() runs before the offset is stored in positionRef.
                change.consume()
                // The Offset is stored as its packed Long, so the caller reads the latest position
                // from positionRef.element.
                positionRef.element = offset.packedValue
                return Unit
            }
            14 -> {
                val state = handler as ua.j0_2
                val composer = p1 as androidx.compose.runtime.Composer
                va.b_2.J(state, composer, androidx.compose.runtime.updateChangedFlags(1))
                return Unit
            }
            15 -> {
                val node = handler as x1_2
                val x = p1 as Float
                val y = p2 as Float
                // The coroutine is only launched here, not awaited, so true is returned before
                // w1_2 has run.
                node.coroutineScope.launch(block = w1_2(node, x, y, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                return true
            }
            16 -> {
                val pageRef = handler as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                val pageData = p2 as PublisherVideosPage
                // p1 is not read. pageRef keeps the last page received so the caller can read it
                // after this call.
                val page = pageData.page
                pageRef.element = pageData
                val hasMore = pageData.hasMore
                // The next page number advances only when hasMore is true, and the third argument
                // is its negation. For example, page 3 with more results gives (videos, 4, false),
                // and page 3 without more gives (videos, 3, true).
                return ha.m_2(pageData.videos, if (hasMore) page + 1 else page, !hasMore)
            }
            17 -> {
                val holder = handler as androidx.compose.runtime.internal.RememberEventDispatcher
                // The three type checks are independent, so one object that matches several types
                // is handled by each matching block in turn.
                if (p2 is androidx.compose.runtime.ComposeNodeLifecycleCallback) {
                    var abandoning = holder.releasing
                    // The set in holder.releasing is created on first use and reused afterwards.
                    if (abandoning == null) {
                        val emptySet = androidx.collection.EmptyScatterSet
                        abandoning = androidx.collection.MutableScatterSet<androidx.compose.runtime.ComposeNodeLifecycleCallback>()
                        holder.releasing = abandoning
                    }
                    // A lifecycle callback goes into both the releasing set and the leaving list.
                    abandoning.plusAssign(p2)
                    holder.leaving.add(p2)
                }
                if (p2 is androidx.compose.runtime.RememberObserverHolder) {
                    holder.forgetting(p2)
                }
                if (p2 is n1_2) {
                    p2.release()
                }
                return Unit
            }
            18 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // shouldExecute is false only when the low two bits equal 2. For example, changed
                // 2 gives false, while 0, 1 or 3 give true. changedBit keeps bit 0. handler is not
                // read in this branch.
                val shouldExecute = (changed and 3) != 2
                val changedBit = changed and 1
                val composerImpl = composer as androidx.compose.runtime.Composer
                // A true result ends in NullPointerException, so skipToGroupEnd() is reached only on false.
                if (composerImpl.shouldExecute(shouldExecute, changedBit)) {
                    throw NullPointerException()
                }
                composerImpl.skipToGroupEnd()
                return Unit
            }
            19 -> {
                val state = handler as x0.v0
                val set = p1 as Set<Any?>
                // Both scans and the final state.d.b() call run while holding state.a_3. trySend
                // does not suspend, so sending inside the lock does not block.
                synchronized(state.a_3) {
                    val map = state.b
                    // The action built by te.c_2 is applied to each occupied key of state.b.
                    val action = te.c_2(set, 15, state)
                    // Visit every occupied slot of the map
                    val keys = map.b
                    val metadata = map.a
                    // Each Long in metadata packs 8 one-byte slots, and the test below treats a
                    // low byte under 128 as an occupied slot. A group whose word passes the mask
                    // test on the next line is skipped whole.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // Gives 8 slots for every group before lastIndex and 7 for the
                                // last one. For example, with a metadata size of 3, lastIndex is
                                // 1: index 0 scans keys 0 to 7, and index 1 scans keys 8 to 14.
                                val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        // The key position is index times 8 plus j, matching the 8
                                        // slots per metadata word.
                                        action.invoke(keys[(index shl 3) + j])
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last group has fewer than 8 slots, so this ends the
                                // scan once that group is done.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    // Notify every waiting channel
                    val channels = state.d
                    val elements = channels.b
                    val channelMetadata = channels.a
                    val channelLastIndex = channelMetadata.size - 2
                    if (channelLastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = channelMetadata[index]
                            // Same slot walk as above, applied to the channels in state.d.
                            if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((index - channelLastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(index shl 3) + j] as kotlinx.coroutines.channels.SendChannel<Unit>).trySend(Unit)
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (index == channelLastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    // Runs only after every occupied channel has been sent Unit.
                    state.d.b()
                }
                return Unit
            }
            20 -> {
                val recomposer = handler as t1_2
                val set = p1 as Set<Any?>
                var continuation: Any? = null
                // The set is recorded only while the recomposer's state is at least Idle. Below
                // that, the changes are dropped.
                synchronized(recomposer.c) {
                    if ((recomposer.u.value as q1_2).compareTo(q1_2.Idle) >= 0) {
                        val pendingChanges = recomposer.h
                        // A ScatterSetWrapper is scanned through its inner set's slots, using the
                        // same walk as branch 19. Any other Set is iterated normally.
                        if (set is androidx.compose.runtime.collection.ScatterSetWrapper<*>) {
                            val inner = set.p
                            val keys = inner.b
                            val metadata = inner.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (j in 0 until slotCount) {
                                            if ((slot and 0xffL) < 128L) {
                                                val element = keys[(index shl 3) + j]
                                                // Elements of type StateObjectImpl are kept only when d(1) is
                                                // true, and everything else is kept. The else branch
                                                // applies the same rule to other Set types.
                                                if (element !is androidx.compose.runtime.snapshots.StateObjectImpl || element.d(1)) {
                                                    pendingChanges.a(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            for (element in set) {
                                if (element is androidx.compose.runtime.snapshots.StateObjectImpl && !element.d(1)) {
                                    continue
                                }
                                pendingChanges.a(element)
                            }
                        }
                        // recomposer.y() is called inside the lock. Its result is kept for
                        // resuming below.
                        continuation = recomposer.y()
                    }
                }
                // Resuming after the synchronized block means the continuation is never resumed
                // while recomposer.c is held.
                if (continuation != null) {
                    (continuation as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            21 -> {
                val state = handler as b2_2
                val set = p1 as Set<Any?>
                var channel: kotlinx.coroutines.channels.SendChannel<Unit>? = null
                // Only the choice of channel happens under state.a_3. The single trySend happens
                // after the lock is released, so each call sends at most once.
                synchronized(state.a_3) {
                    val observed = state.d
                    if (observed == null) {
                        // When no observed set exists, ld.m_2.y0 decides from set and state.b
                        // whether to notify.
                        if (ld.m_2.y0(set, state.b)) {
                            channel = state.f
                        }
                    } else {
                        val keys = observed.b
                        val metadata = observed.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var index = 0
                            scan@ while (true) {
                                var slot = metadata[index]
                                if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                    val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                                    for (j in 0 until slotCount) {
                                        if ((slot and 0xffL) < 128L && set.contains(keys[(index shl 3) + j])) {
                                            channel = state.f
                                            // Stops both loops at the first observed key found in
                                            // set, since one match is enough to notify.
                                            break@scan
                                        }
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (index == lastIndex) {
                                    break
                                }
                                index++
                            }
                        }
                    }
                }
                channel?.trySend(Unit)
                return Unit
            }
            22 -> {
                val state = handler as androidx.navigation.compose.DialogNavigator
                val composer = p1 as androidx.compose.runtime.Composer
                androidx.navigation.compose.DialogHost(state, composer, androidx.compose.runtime.updateChangedFlags(1))
                return Unit
            }
            23 -> {
                val comparator = handler as t8.k_2
                val first = p1 as RectF
                val second = p2 as RectF
                // Worked example: first (0,0,4,4) and second (3,3,10,10) overlap, giving true
                // under selector 14. The first rectangle's centre (2,2) lies outside the second,
                // giving false for any other selector.
                val firstRect = first.toComposeRect()
                val secondRect = second.toComposeRect()
                val result: Boolean
                // Selector 14 checks the converted rectangles overlap. Any other value checks that the
                // second rectangle contains the centre of the first.
                when (comparator.p) {
                    14 -> result = firstRect.overlaps(secondRect)
                    else -> result = secondRect.contains(firstRect.center)
                }
                return result
            }
            else -> {
                // This branch handles every owner outside 0 to 23.
                val content = handler as Function0<*>
                val composer = p1 as androidx.compose.runtime.Composer
                b1.a_2.d(content, composer, androidx.compose.runtime.updateChangedFlags(1))
                return Unit
            }
        }
    }
}

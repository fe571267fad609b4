/*
 * Serves as one function object for many call sites: kind picks a branch, first and second are the
 * values captured for that branch, and o is what the caller passes at call time. Each branch casts
 * these three to the types it expects, so a kind must be paired with matching values. Most
 * branches act for their side effects and return Unit; kinds 4 and 5 return a Boolean, kind 7 an
 * Int, and kinds 18 and 19 whatever their last call returns. Any kind outside 0 to 19 runs the
 * focus branch at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.stream

import androidx.compose.runtime.MutableState
import app.account.ui.MenuChoiceAction
import app.account.ui.MenuFocusController
import app.account.ui.MenuSelectAction
import app.account.ui.ProfileMenu
import app.account.ui.ProfileViewModel
import app.account.ui.ValueMapper
import plugin.PluginInfo
import app.plugin.slot.PluginSlot
import app.util.CommonHelpers
import androidx.navigation.NavDestination.Companion.hierarchy
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/** Single-argument callback whose body is selected by [kind]. */
class ActionLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?
) : (Any?) -> Any? {

    /**
     * Values of other types than a branch expects fail there with ClassCastException; kinds 0, 1,
     * 6, 10, 12 and 18 ignore o.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val cache = first as DiskCache
                val editor = second as e0.a1_2
                // The call runs while holding the cache's monitor, so it cannot interleave with
                // other code that synchronizes on the same cache.
                synchronized(cache) {
                    editor.e()
                }
                Unit
            }
            1 -> {
                val runnable = first as androidx.compose.foundation.interaction.MutableInteractionSource
                val task = second as y.j_2
                runnable.tryEmit(task)
                Unit
            }
            2 -> {
                val path = first as androidx.compose.ui.graphics.Path
                val brush = second as androidx.compose.ui.graphics.Brush
                val scope = o as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                // Content is drawn first, so the path is painted over it; kind 3 keeps the same
                // order.
                scope.drawContent()
                scope.drawPath(path, brush)
                Unit
            }
            3 -> {
                val outline = first as androidx.compose.ui.graphics.Outline.Generic
                val brush = second as androidx.compose.ui.graphics.Brush
                val scope = o as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                scope.drawContent()
                scope.drawPath(outline.path, brush)
                Unit
            }
            // Kinds 4 and 5 share one BooleanRef across calls: once any call matches it stays
            // true, and the return is its negation. Example: a miss returns true, a later match
            // returns false, and every call after that returns false even on a miss.
            4 -> {
                val filter = first as e2.b_2
                val booleanRef = second as Ref.BooleanRef
                val zMatchesFlag = (o as u.i0_2).x0(filter)
                val matched = booleanRef.element || zMatchesFlag
                booleanRef.element = matched
                !matched
            }
            5 -> {
                val target = first as h2.w_2
                val booleanRef = second as Ref.BooleanRef
                val zMatchesAny = (o as u.i0_2).O(target)
                val matched = booleanRef.element || zMatchesAny
                booleanRef.element = matched
                !matched
            }
            6 -> {
                val runnable = first as androidx.compose.foundation.interaction.MutableInteractionSource
                val pendingTask = second as y.h
                runnable.tryEmit(pendingTask)
                Unit
            }
            // Turns an id into a position: list entries take 1 to list.size, slot entries start at
            // list.size + 2, plugin_external_empty takes list.size + 2, and any other id gets 1.
            // Example: with three list entries, an id at list index 1 gives 2, one at slot index 1
            // gives 6.
            7 -> {
                val list = first as List<*>
                val slots = second as androidx.compose.runtime.State<*>
                val id = o as String
                var index = 0
                var found = -1
                for (item in list) {
                    if ((item as PluginInfo).manifest.id == id) {
                        found = index
                        break
                    }
                    index++
                }
                var result = 1
                // Slots are searched only when list has no entry with this id, so a list match
                // wins over a slot with the same id.
                if (found < 0) {
                    var slotIndex = -1
                    var i = 0
                    for (slot in slots.value as List<PluginSlot>) {
                        if (slot.manifest.id == id) {
                            slotIndex = i
                            break
                        }
                        i++
                    }
                    if (slotIndex >= 0) {
                        result = list.size + 2 + slotIndex
                    } else if (id == "plugin_external_empty") {
                        result = list.size + 2
                    }
                } else {
                    result = 1 + found
                }
                result
            }
            8 -> {
                // Kind 8 is the profile menu's select callback.
                MenuSelectAction(first as MenuFocusController, second as (ProfileMenu) -> Unit).invoke(o as ProfileMenu)
                Unit
            }
            9 -> {
                // Kind 9 acts on the profile menu entry chosen.
                MenuChoiceAction(first as ProfileViewModel, second as MutableState<ProfileMenu>).invoke(o as ProfileMenu)
                Unit
            }
            10 -> {
                val holder = first as e0.l_2
                val action = second as w.f_2
                holder.a_3.k(action)
                Unit
            }
            11 -> {
                val scope = first as androidx.compose.foundation.gestures.NestedScrollScope
                val config = second as androidx.compose.foundation.gestures.ScrollingLogic
                val event = o as androidx.compose.foundation.gestures.DragEvent.DragDelta
                // event.isIndirectPointerEvent flips the scroll direction.
                val f = if (event.isIndirectPointerEvent) -1.0f else 1.0f
                val delta = event.delta
                // Only the axis of the configured orientation is kept: a horizontal delta of (5,
                // 3) becomes (5, 0), or (-5, 0) for an indirect pointer.
                scope.scrollByWithOverscroll(
                    (
                        if (config.orientation == androidx.compose.foundation.gestures.Orientation.Horizontal) delta.copy(y = 0.0f) else delta.copy(x = 0.0f)
                    ) * f,
                    androidx.compose.ui.input.nestedscroll.NestedScrollSource.UserInput
                )
                Unit
            }
            12 -> {
                val onDrag = first as androidx.compose.foundation.gestures.UpdatableAnimationState
                val function12 = second as (Any?) -> Any?
                val f3 = onDrag.value
                // Zeroing before calling the handler hands each accumulated value over once; a
                // call that finds 0 passes 0.
                onDrag.value = 0.0f
                function12(f3)
                Unit
            }
            13 -> {
                val destination = first as androidx.navigation.NavDestination
                val navState = (second as androidx.navigation.NavHostController).b
                val builder = o as androidx.navigation.NavOptionsBuilder
                val animBuilder = builder.a
                animBuilder.a = 0
                animBuilder.b = 0
                // hierarchy yields the graph itself and then each parent; the loop stops at the
                // first one equal to r of the entry navState.h() returns, read again for each
                // element.
                if (destination is androidx.navigation.NavGraph) {
                    var inHierarchy = false
                    for (parent in destination.hierarchy) {
                        val current = navState.h()
                        if (parent == current?.r) {
                            inHierarchy = true
                            break
                        }
                    }
                    if (!inHierarchy) {
                        // last() throws NoSuchElementException when no destination passes
                        // ValueMapper(10).
                        val last = navState.i().filter(ValueMapper(10) as (Any?) -> Boolean).last()
                        builder.c = (last as androidx.navigation.NavDestination).q.a
                        builder.d = true
                    }
                }
                Unit
            }
            14 -> {
                val state = first as x0.v0
                val continuation = second as je.t_2
                state.c.add(x0.s0_2(o, continuation))
                Unit
            }
            15 -> {
                val set = first as Set<*>
                val state = second as x0.v0
                // Only arguments in the captured set are handled; the lookup in state.b gives
                // either a scatter set of values or a single value, and each value reached is
                // passed to a on state.d.
                if (set.contains(o)) {
                    val map = state.b
                    val collected = state.d
                    val scopes = map.g(o)
                    if (scopes != null) {
                        if (scopes is androidx.collection.MutableScatterSet<*>) {
                            val elements = scopes.elements
                            val metadata = scopes.metadata
                            // Each Long in metadata holds eight one-byte slot tags, tag j of word
                            // i belonging to element i * 8 + j; a tag below 128 marks a filled
                            // slot, and lastIndex is the last word to visit.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                // Walks the occupied slots of each metadata group.
                                while (true) {
                                    var slot = metadata[i]
                                    // Equals the mask only when every byte has its top bit set and
                                    // its lowest bit clear, as 0x80 does, so a word with no filled
                                    // slot is skipped.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Gives 8 for every word before lastIndex and 7 for the
                                        // last one; with lastIndex 1, word 0 checks 8 tags, word 1
                                        // checks 7, and the loop then ends.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                collected.a(elements[(i shl 3) + j] as je.t_2)
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            collected.a(scopes as je.t_2)
                        }
                    }
                }
                Unit
            }
            // o must be non-null; the write is recorded first, and adding to observed is skipped
            // when no set was captured.
            16 -> {
                val record = first as androidx.compose.runtime.ControlledComposition
                val observed = second as androidx.collection.MutableScatterSet<Any?>?
                record.recordWriteOf(o!!)
                observed?.add(o)
                Unit
            }
            17 -> {
                val recomposer = first as androidx.compose.runtime.Recomposer
                val failure = second as Throwable?
                val th = o as Throwable?
                synchronized(recomposer.stateLock) {
                    if (failure != null && th != null) {
                        val suppressed = if (th is CancellationException) null else th
                        if (suppressed != null) {
                            failure.addSuppressed(suppressed)
                        }
                    }
                    recomposer.closeCause = failure
                    recomposer._state.value = androidx.compose.runtime.Recomposer.State.ShutDown
                }
                Unit
            }
            18 -> {
                val state = first as androidx.compose.runtime.State<*>
                val navigator = second as androidx.navigation.compose.ComposeNavigator
                e0.v0(state, 10, navigator)
            }
            // The lifecycle observer moves only when owner differs from the stored one: it is
            // removed from the old owner, if any, and added to the new one, so a repeated call
            // with the same owner leaves it as it is.
            19 -> {
                val controller = first as androidx.navigation.NavController
                val owner = second as androidx.lifecycle.LifecycleOwner
                val navState = controller.impl
                val lifecycleObserver = navState.lifecycleObserver
                if (owner != navState.lifecycleOwner) {
                    val lifecycleOwner = navState.lifecycleOwner
                    if (lifecycleOwner != null) {
                        val lifecycle = lifecycleOwner.lifecycle
                        lifecycle?.removeObserver(lifecycleObserver)
                    }
                    navState.lifecycleOwner = owner
                    owner.lifecycle.addObserver(lifecycleObserver)
                }
                (o as androidx.compose.runtime.DisposableEffectScope).onDispose { }
            }
            else -> {
                // isFocused is written before the callback runs, so the callback can already read
                // the new focus value through it.
                val onFocusChanged = first as (Any?) -> Any?
                val isFocused = second as androidx.compose.runtime.MutableState<Any?>
                val focusState = o as androidx.compose.ui.focus.FocusState
                isFocused.value = focusState.hasFocus
                onFocusChanged(focusState.hasFocus)
                Unit
            }
        }
    }
}

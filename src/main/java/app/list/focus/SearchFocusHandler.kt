/*
 * A function object whose action depends on kind. Kind 0 treats owner as a SearchFocusController
 * and the argument as a position: it stores the position as pending, marks that row's key as
 * selected, and requests focus on the recycler. Any other kind copies an object serializer
 * descriptor's annotations into a descriptor builder. Wrong owner or argument types throw
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.list.focus

import app.home.feed2.requestFocusSafely
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.ObjectSerializer

class SearchFocusHandler(
    private val kind: Int,
    private val owner: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val controller = owner as SearchFocusController
                val position = p1 as Int
                // Example: -1 becomes null, and getOrNull(-1) below yields no key, so no row is
                // marked.
                controller.pendingFocusPosition = if (position < 0) null else position
                controller.getRecycler()?.let { recycler ->
                    (recycler.adapter as? UpSearchAdapter)?.let { adapter ->
                        val key = adapter.currentList.getOrNull(position)?.let { upItemKey(it) }
                        if (key != null) {
                            adapter.updateCurrentKey(recycler, key)
                        }
                    }
                }
                // This returns the result of requestFocusSafely, or false when there is no
                // recycler.
                controller.getRecycler()?.let { it.requestFocusSafely() } ?: false
            }

            // The object serializer's descriptor step: the builder takes the serializer's
            // annotations.
            else -> {
                (p1 as ClassSerialDescriptorBuilder).annotations =
                    (owner as ObjectSerializer<*>).descriptor.annotations
                Unit
            }
        }
    }
}

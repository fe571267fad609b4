/*
 * Implements View.OnKeyListener with three behaviours chosen by kind, each reading its state and
 * source through casts. The first forwards keys to a handler held in Compose state while the
 * overlay is hidden. The second steers D-pad keys across a row of tabs, and the third passes keys
 * from a bound card to its adapter's action callback. Returning true consumes the key, while false
 * leaves it to the view's normal handling.
 */
package app.player

import android.view.KeyEvent
import android.view.View
import app.list.focus.UpSearchCardHolder
import app.list.focus.UpSearchAdapter
import app.tabs.TabAdapter
import app.tabs.TabViewHolder
import androidx.compose.runtime.MutableState

class KeyListenerAdapter(
    val state: Any?,
    val kind: Int,
    val source: Any?
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val controlsMode = state as MutableState<OverlayMode>
                val handler = source as MutableState<(KeyEvent) -> Boolean>
                // The current handler and mode are read on every key, so replacing either state
                // takes effect at once; in any mode other than Hidden the result is false.
                return if (controlsMode.value == OverlayMode.Hidden) {
                    handler.value.invoke(event!!) as Boolean
                } else {
                    false
                }
            }
            1 -> {
                val adapter = state as TabAdapter
                val holder = source as TabViewHolder
                var result = false
                // Only key-down (action 0) is handled; key-up always returns false.
                if (event!!.action == 0) {
                    when (keyCode) {
                        // D-pad down (20) returns whatever onEnter returns.
                        20 -> return adapter.onEnter() as Boolean
                        // Moving within the tabs is not consumed; at the edges the key is swallowed.
                        21 -> {
                            if (holder.bindingAdapterPosition > 0) {
                                adapter.expanded = true
                            } else {
                                result = true
                            }
                        }
                        22 -> {
                            val position = holder.bindingAdapterPosition
                            // -1 is RecyclerView.NO_POSITION. With 5 tabs, position 3 expands the
                            // tabs and returns false, while position 4 or -1 returns true.
                            if (position != -1 && position < adapter.tabs.size - 1) {
                                adapter.expanded = true
                            } else {
                                result = true
                            }
                        }
                        // D-pad up (19) is always consumed.
                        19 -> result = true
                    }
                }
                return result
            }
            else -> {
                val linkedFocus = state as UpSearchCardHolder
                val adapter = source as UpSearchAdapter
                // With no bound item or no adapter position the key is left unhandled; otherwise
                // upActions decides, and its result is returned.
                val upItem = linkedFocus.boundItem() ?: return false
                val position = linkedFocus.bindingAdapterPosition
                if (position == -1) return false
                return adapter.upActions.invoke(v!!, upItem, position, keyCode, event!!)
            }
        }
    }
}

/*
 * Dispatches a view's key events to one of three targets chosen by kind. 0 hands the root view's
 * current focus and the last selected position to a FocusCoordinator. 1 runs the card-holder flow
 * of back keys, the item key callback and then the menu key. Any other value passes the key code
 * to an (Int) -> Boolean lambda on key-down only. target is cast on every event, so its type must
 * match kind or the cast throws ClassCastException.
 */
package app.home.feed2

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import focus.FocusCoordinator

class CardKeyHandler(
    private val kind: Int,
    private val target: Any
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val coordinator = target as FocusCoordinator
                val currentFocus = coordinator.recyclerView?.rootView?.findFocus()
                val pos = coordinator.lastSelectedPosition
                return coordinator.handleKeyEvent(currentFocus, pos, keyCode, event)
            }
            1 -> {
                val holder = target as HistoryListDataCompanion
                val sharedLoader = CommonUiHelper.sharedLoader
                
                // Back, Escape and gamepad B are handled as a pair. Key-down is consumed only when
                // onBackKey exists, and that is recorded in pendingBack. Key-up then runs the
                // handler only after a matching down on this holder.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        holder.pendingBack = holder.onBackKey != null
                        return holder.pendingBack
                    } else if (event.action == KeyEvent.ACTION_UP && holder.pendingBack) {
                        holder.pendingBack = false
                        return holder.onBackKey?.invoke() == true
                    }
                }

                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                val action = holder.item
                // The item callback runs only while the holder has an adapter position and an
                // item; if it does not consume the event, MENU key-down falls back to onItemMenu.
                val consumed = if (position != null && action != null) {
                    holder.onItemKey?.invoke(holder.views.card, action, position, keyCode, event) == true
                } else false
                if (consumed) return true
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
                    val cardAction = holder.item
                    val onMenu = holder.onItemMenu
                    if (cardAction != null && onMenu != null) {
                        onMenu.invoke(cardAction)
                        return true
                    }
                }
                return false
            }
            else -> {
                val onNavLeft = target as (Int) -> Boolean
                return if (event.action == KeyEvent.ACTION_DOWN) {
                    onNavLeft.invoke(keyCode)
                } else false
            }
        }
    }
}

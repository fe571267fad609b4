/*
 * Handles D-pad key-downs on a feed card while enabled. Up and down call the current onVerticalKey
 * with null but leave the event unconsumed. Left and right are consumed only at the first or last
 * index, so focus is held at the row's ends.
 */
package app.home.feed2

import android.view.KeyEvent
import android.view.View
import androidx.compose.runtime.State

class VerticalEdgeKeyHandler(
    private val enabled: State<Boolean>,
    private val itemCount: State<Int>,
    private val onVerticalKey: State<(Any?) -> Unit>
) : (View, HomeRecommendVideoCardItem, Int, Int, KeyEvent) -> Boolean {
    override fun invoke(
        hostView: View,
        item: HomeRecommendVideoCardItem,
        index: Int,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (!enabled.value || event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                onVerticalKey.value.invoke(null)
                false
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                onVerticalKey.value.invoke(null)
                false
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> index <= 0
            // With itemCount 5, right is consumed only at index 4 or higher.
            KeyEvent.KEYCODE_DPAD_RIGHT -> index >= itemCount.value - 1
            else -> false
        }
    }
}

package app.home.feed2

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.recyclerview.widget.RecyclerView
import app.util.media.isDescendantOf

// True inside the current home tab (HomeTabs provides it by this name); retained
// tabs stay composed with false. The default is true (DefaultProviders case 11, pending).
val LocalTabActive = staticCompositionLocalOf { true }

// Shows or hides the list and drops focus held inside it when hidden.
fun RecyclerView.setFocusEnabled(enabled: Boolean) {
    // This is read before visibility and focusability change, so a list that was hidden or
    // unfocusable has its descendant focusability reset on enable.
    val wasVisible = visibility == View.VISIBLE && isFocusable
    visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    isFocusable = enabled
    if (enabled) {
        // A list that was already visible and focusable and is set to block descendants keeps
        // blocking them.
        if (!wasVisible || descendantFocusability != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    } else {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    if (!enabled) {
        val focused = rootView?.findFocus()
        // Focus is cleared only when it sits on the list or inside it; focus elsewhere is left
        // untouched.
        if (focused === this || (focused != null && isDescendantOf(focused, this))) {
            clearFocus()
        }
    }
}

package app.util.media

import android.view.View

/** True when view is ancestor itself or sits somewhere below it in the view tree. */
fun isDescendantOf(view: View, ancestor: View): Boolean {
    var current: Any? = view
    while (current is View) {
        if (current === ancestor) return true
        current = current.parent
    }
    return false
}

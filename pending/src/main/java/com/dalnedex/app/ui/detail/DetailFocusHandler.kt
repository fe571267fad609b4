/*
 * Builds single-argument function objects whose invoke picks one of seven behaviours by kind, each
 * casting first, second and the argument to the types that behaviour expects. Kind 0 reacts to a
 * FocusState, kind 1 passes two focus requesters to a FocusProperties receiver, kinds 2 to 4 hand
 * off to relatedClick, focusLazyList and focusToggle, and the last two forward to
 * CommentFocusCallbacks. Nothing is stored beyond the three constructor values.
 */
package com.dalnedex.app.ui.detail

import android.net.Uri
import com.dalnedex.app.data.model.response.RelatedVideo
import androidx.compose.ui.focus.FocusState as d0_2
import androidx.compose.ui.focus.FocusProperties as r_2
import androidx.compose.ui.focus.FocusRequester as y_2
import androidx.navigation.NavHostController as z_2
import androidx.compose.runtime.DisposableEffectScope as a0_2
import androidx.compose.runtime.MutableState as w0

class DetailFocusHandler(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Arguments are swapped so the callback lands in first and the view model in second, which is
     * the layout kind 2 casts them to.
     */
    constructor(p1: DetailViewModel, p2: (Any?) -> Any?) : this(p2, 2, p1)

    /**
     * The casts are unchecked, so pairing a kind with the wrong first, second or argument types
     * throws ClassCastException at call time.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val q = first as (Any?) -> Any?
                val r = second as (Any?) -> Any?
                val focusState = p1 as d0_2
                // q receives every value of isFocused; r is called with null only when it is false.
                focusState.isFocused.let { q(it) }
                if (!focusState.isFocused) {
                    r(null)
                }
                Unit
            }
            1 -> {
                val q = first as y_2
                val r = second as y_2
                p1 as r_2
                // The requesters reach the receiver's e and c in that order, first before second.
                p1.e(q)
                p1.c(r)
                Unit
            }
            2 -> relatedClick(second as DetailViewModel, first as (Any?) -> Any?, p1 as RelatedVideo)
            3 -> focusLazyList(first as FocusRestorer, second as y_2, p1 as a0_2)
            4 -> focusToggle(first as FocusRestorer, second as w0<Any>, p1 as Boolean)
            5 -> {
                val q = first as CommentFocusCallbacks
                val r = second as String
                val l = p1 as Long
                // Forwards the String held in second together with the Long argument to
                // onCommentSelected.
                q.onCommentSelected(r, l)
                Unit
            }
            else -> {
                val q = first as CommentFocusCallbacks
                val r = second as z_2
                val s = p1 as String
                // onBeforeNavigate runs before navigate is called, not after it.
                q.onBeforeNavigate()
                // Uri.encode also escapes slashes, so an argument "a/b" becomes "video/a%2Fb" and
                // stays a single path segment.
                r.navigate("video/" + Uri.encode(s))
                Unit
            }
        }
    }
}

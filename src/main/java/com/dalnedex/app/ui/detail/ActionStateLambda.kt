/*
 * Writes one Compose setting onto the receiver it is invoked with: index 0 sets the follow or
 * unfollow content description, 1 sets full or zero alpha, and any other index sets focusability,
 * each following active.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ActionStateLambda(
    private val caseIndex: Int,
    private val active: Boolean
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A receiver of the wrong type for the index throws ClassCastException.
        if (caseIndex == 0) {
            (value as SemanticsPropertyReceiver).contentDescription = if (active) "取消关注" else "关注"
        } else if (caseIndex == 1) {
            (value as GraphicsLayerScope).alpha = if (active) 1.0f else 0.0f
        } else {
            with(value as FocusProperties) {
                canFocus = active
            }
        }
    }
}

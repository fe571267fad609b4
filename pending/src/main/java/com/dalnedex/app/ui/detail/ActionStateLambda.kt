package com.dalnedex.app.ui.detail

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * caseIndex 0 sets the semantics text (unfollow when active), 1 passes 1 or 0 by active, and every
 * other value sets focusability.
 */
internal class ActionStateLambda(
    private val caseIndex: Int,
    private val active: Boolean
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (caseIndex == 0) {
            v2.u_2.c(value as SemanticsPropertyReceiver, if (active) "取消关注" else "关注")
        } else if (caseIndex == 1) {
            (value as u1.l0_2).c(if (active) 1.0f else 0.0f)
        } else {
            with(value as FocusProperties) {
                canFocus = active
            }
        }
    }
}

/*
 * Runs one fixed navigation step on a NavController when invoked, chosen by an integer tag.
 */
package com.dalnedex.app.ui.detail

import androidx.navigation.NavController

class DetailCallbacks(
    private val state: NavController,
    private val tag: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.tag) {
            // If nothing could be popped, it goes to home and pops up to destination id 0 in the
            // same call.
            0 -> if (!state.popBackStack()) {
                state.navigate("home") { popUpTo(0) }
            }
            1 -> state.navigate("settings")
            // Other tag values do nothing.
            2, 3, 4, 5 -> state.popBackStack()
        }
    }
}

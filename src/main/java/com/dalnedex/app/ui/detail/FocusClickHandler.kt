/*
 * Adapts one no-argument action to several Compose callback shapes chosen by type: focus callbacks
 * that fire conditionally, LayoutCoordinates callbacks that always fire, and one that returns the
 * action's Offset. Each branch casts its argument first, so a mismatched argument throws
 * ClassCastException even where the value is otherwise unused.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.LayoutCoordinates

class FocusClickHandler(
    val type: Int,
    val onAction: () -> Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Types 0 and 2 fire when isFocused is true, type 6 when hasFocus is true. Other types ignore the
        // argument and always fire.
        when (type) {
            0 -> {
                val state = p1 as FocusState
                if (state.isFocused) onAction()
            }
            1 -> {
                p1 as LayoutCoordinates
                onAction()
            }
            2 -> {
                val state = p1 as FocusState
                if (state.isFocused) onAction()
            }
            3 -> {
                p1 as LayoutCoordinates
                onAction()
            }
            4 -> {
                p1 as LayoutCoordinates
                onAction()
            }
            5 -> {
                // Type 5 accepts a null Density and returns the action's result, which must be an
                // Offset or the cast throws.
                p1 as Density?
                return onAction() as Offset
            }
            6 -> {
                val state = p1 as FocusState
                if ((state as FocusState).hasFocus) onAction()
            }
            else -> {
                p1 as LayoutCoordinates
                onAction()
            }
        }
        // Every type except 5 discards the action's result and returns Unit.
        return Unit
    }
}

package com.dalnedex.app.ui.detail

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.LayoutCoordinates as v_2
import androidx.compose.ui.focus.FocusState as d0_2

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
                if ((state as d0_2).isFocused) onAction()
            }
            1 -> {
                p1 as v_2
                onAction()
            }
            2 -> {
                val state = p1 as FocusState
                if ((state as d0_2).isFocused) onAction()
            }
            3 -> {
                p1 as v_2
                onAction()
            }
            4 -> {
                p1 as v_2
                onAction()
            }
            // onAction must return an Offset here, or the cast throws.
            5 -> {
                p1 as Density?
                return onAction() as Offset
            }
            6 -> {
                val state = p1 as FocusState
                if ((state as d0_2).hasFocus) onAction()
            }
            else -> {
                p1 as v_2
                onAction()
            }
        }
        return Unit
    }
}

package com.dalnedex.app.ui.detail

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Size of a label chip: its height and width, the padding beside its text, a fourth spacing and
 * the text size.
 */
class ResultStyle(
    val height: Dp,
    val width: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val fontSize: TextUnit,
)

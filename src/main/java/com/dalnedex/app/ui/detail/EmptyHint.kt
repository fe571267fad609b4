package com.dalnedex.app.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * One line of subtle text where a detail section has nothing to show.
 */
@Composable
fun EmptyHint(text: String) {
    Text(text, color = DetailSubtleTextColor, fontSize = 14.sp)
}

package app.tabs

import androidx.compose.ui.graphics.Color

/** One entry of a home card's action sheet: title, hint line, accent colour and what it does. */
data class MenuAction(
    val title: String,
    val description: String,
    val accentColor: Color,
    val onClick: () -> Unit
)

package app.tabs

import androidx.compose.ui.unit.dp

/** Insets of the home tabs' card grids, inside the space the collapsing header leaves them. */
object FeedDimens {
    val horizontalPadding = 48.dp
    val topPadding = 8.dp
    val bottomPadding = 32.dp
}

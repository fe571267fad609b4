package app.tabs

import androidx.compose.ui.unit.dp

/** Spacing of the home shell: header, tab row and page edges. */
object HomeDimens {
    val topBarHeight = 56.dp
    val horizontalPadding = 48.dp
    val homeHorizontalPadding = 48.dp
    val homeHeaderHeight = 40.dp
    val homeHeaderRowHeight = 16.dp
    val homeTabHeight = 18.5.dp
}

package style

import androidx.compose.ui.unit.dp

/** Dimensions shared by the profile and tips lists. */
object Dimens {
    /** Space above and below a divider line. */
    val dividerSpacing = 8.dp

    /** Height of a divider line. */
    val dividerThickness = 1.dp
}

/*
 * Holds one context menu entry: title, supporting line, accent color, optional icon and click
 * action.
 */
package app.tabs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class TvContextMenuAction(
  val text: String,
  val supportingText: String,
  @get:JvmName("getAccentColor") val accentColor: Color,
  val icon: ImageVector? = null,
  val onClick: () -> Unit,
)

/*
 * Danmaku style values: three nullable colours, plus a bold flag and a scale.
 */
package plugin

import androidx.compose.ui.graphics.Color

data class DanmakuStyle(
    val textColor: Color?,
    val borderColor: Color?,
    val backgroundColor: Color?,
    val bold: Boolean,
    val scale: Float
)

/*
 * Draws a pill-shaped tab label that is the content of a surrounding Surface. The text is centred
 * in a box with fully rounded ends and a transparent background. Only the font weight follows the
 * selected flag. The colour comes from the caller.
 */
package app.publisher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * Padding before clip leaves a 1 dp margin outside the rounded shape, and the inner 17 by 9 dp
 * padding sets the pill's size. A 999 dp radius exceeds any tab height, so the ends come out as
 * half circles.
 */
class PublisherHeaderComposable(
    private val color: Color,
    private val text: String,
    private val selected: Boolean
) {
  // Content of the surrounding Surface.
  val content: @Composable BoxScope.() -> Unit = {
    Box(
        modifier = Modifier
            .padding(horizontal = 1.dp, vertical = 1.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(Color.Transparent, RectangleShape)
            .padding(horizontal = 17.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
      // A selected tab gets a heavier weight than the others.
      val fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
      Text(
          text = text,
          color = color,
          fontSize = 14.sp,
          fontWeight = fontWeight
      )
    }
  }
}

/*
 * Places a frame image along the bottom edge of a box with constraints, centered on a fraction of
 * the box's width and clamped to stay inside it. invoke is the composable body: when the composer
 * allows execution, it computes the offset in dp and draws RefreshLimitedAsyncImage.Content
 * aligned bottom-start, raised 6 dp and frameWidth wide; otherwise it skips the group.
 */
package app.player

import app.garvorix.GarvoRixFrame
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class BoxedLayoutContent(
   val frameWidth: Float,
   val fraction: Float,
   val frame: GarvoRixFrame
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
   @OptIn(InternalComposeApi::class)
   public override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
      var flags: Int = changed
      if ((flags and 6) == 0) {
         flags = flags or (if (composer.changed(scope)) 4 else 2)
      }

      val shouldCompose: Boolean = (flags and 0x13) != 18
      val composerImpl = composer
      // When shouldExecute rejects composition, skipToGroupEnd() skips this content.
      if (composerImpl.shouldExecute(shouldCompose, flags and 1)) {
         val maxWidth: Float = scope.maxWidth.value
         val available = Dp(maxWidth - this.frameWidth)
         val zero = Dp(0f)
         // If the frame is wider than the box, available goes negative and maxOffset becomes 0,
         // which pins the frame to the left edge.
         val maxOffset: Dp = if (available.compareTo(zero) < 0) zero else available
         // Centers the frame on the fractional position, clamped to the available width.
         var offset = Dp(scope.maxWidth.value * this.fraction - this.frameWidth / 2)
         val minimum = Dp(0f)
         val maximum = Dp(maxOffset.value)
         if (minimum.compareTo(maximum) > 0) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".")
         }

         // For example, with maxWidth 300, frameWidth 100 and fraction 0.9, the offset is 270 - 50
         // = 220, which is above maxOffset 200, so it becomes 200.
         if (offset.compareTo(minimum) < 0) {
            offset = minimum
         } else if (offset.compareTo(maximum) > 0) {
            offset = maximum
         }

         val alignment: Alignment = Alignment.BottomStart
         val modifier: Modifier = with(scope) { Modifier.align(alignment) }.offset(offset, (-6).dp).width(this.frameWidth.dp)
         RefreshLimitedAsyncImage.Content(this.frame, modifier, composer, 0)
      } else {
         composerImpl.skipToGroupEnd()
      }
   }
}

package app.player

import app.garvorix.GarvoRixFrame
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class BoxedLayoutContent(
   val frameWidth: Float,
   val fraction: Float,
   val frame: GarvoRixFrame
) : Function3<a0.a0_2, Composer, Int, Unit> {
   public override fun invoke(scope: a0.a0_2, composer: Composer, changed: Int) {
      var flags: Int = changed
      // When bits 6 are clear, the composer is asked whether scope changed, and 4 (changed) or 2
      // (unchanged) is recorded.
      if ((flags and 6) == 0) {
         flags = flags or (if ((composer as x0.g0).f(scope)) 4 else 2)
      }

      val shouldCompose: Boolean = (flags and 0x13) != 18
      val composerImpl = composer as x0.g0
      // When S rejects composition, V() skips this content.
      if (composerImpl.S(flags and 1, shouldCompose)) {
         val maxWidth: Float = scope.b()
         val available = k3.f_2(maxWidth - this.frameWidth)
         val zero = k3.f_2(0f)
         // maxOffset is never negative, so the range 0..maxOffset below is never empty for
         // ordinary widths.
         val maxOffset: k3.f_2 = if (available.compareTo(zero) < 0) zero else available
         // Centers the frame on the fractional position, clamped to the available width.
         var offset = k3.f_2(scope.b() * this.fraction - this.frameWidth / 2)
         val minimum = k3.f_2(0f)
         val maximum = k3.f_2(maxOffset.p)
         if (minimum.compareTo(maximum) > 0) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + ".")
         }

         // Example: maxWidth 300, frameWidth 100, fraction 0.9 gives 270 - 50 = 220, which clamps
         // to 200. Fraction 0.1 gives -20, which clamps to 0.
         if (offset.compareTo(minimum) < 0) {
            offset = minimum
         } else if (offset.compareTo(maximum) > 0) {
            offset = maximum
         }

         val alignment: n1.g_2 = n1.b_2.v
         val modifier: Modifier = a0.d1_2.m(a0.d_2.m(a0.x.a.a(alignment), offset.p, -6), this.frameWidth)
         RefreshLimitedAsyncImage.Content(this.frame, modifier, composer, 0)
      } else {
         composerImpl.V()
      }
   }
}

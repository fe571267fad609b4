/*
 * Static wrappers, each making exactly one Android platform call. They build window inset
 * animations and their bounds, set insets on a WindowInsets.Builder, query the suggested IPC size,
 * and create and open a CloseGuard.
 */
package compat;

import android.graphics.Insets;
import android.os.IBinder;
import android.util.CloseGuard;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
   public static void noop() {
   }

   public static void queryIpcLimit() {
      // The returned size is discarded; the method only makes the call.
      IBinder.getSuggestedMaxIpcSizeBytes();
   }

   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static void openCloseGuard(CloseGuard guard) {
      // The string passed to open names the close call that CloseGuard reports when the guarded
      // object is never closed.
      guard.open("response.body().close()");
   }

   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static CloseGuard createCloseGuard() {
      return new CloseGuard();
   }

   public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
      builder.setInsets(typeMask, insets);
   }
}

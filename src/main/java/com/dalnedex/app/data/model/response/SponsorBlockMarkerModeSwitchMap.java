/*
 * Maps each SponsorBlockMarkerMode constant's ordinal to a case number from 1 to 3, so a switch
 * over the enum can branch on these numbers.
 */
package com.dalnedex.app.data.model.response;

public abstract class SponsorBlockMarkerModeSwitchMap {
   public static final int[] $SwitchMap$com$dalnedex$app$data$model$response$SponsorBlockMarkerMode;

   static {
      int[] map = new int[SponsorBlockMarkerMode.values().length];

      // Each lookup is guarded, so a constant missing at run time leaves its slot at 0 instead of
      // breaking class loading.
      try {
         map[SponsorBlockMarkerMode.OFF.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[SponsorBlockMarkerMode.SPONSOR_ONLY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[SponsorBlockMarkerMode.ALL_SKIPPABLE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$com$dalnedex$app$data$model$response$SponsorBlockMarkerMode = map;
   }
}

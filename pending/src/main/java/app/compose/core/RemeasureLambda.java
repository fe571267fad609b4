/*
 * Captures the arguments of one of two composable calls so the call can be replayed later as a
 * function of a composer and an int. Kind 0 is set by the constructor that takes a MediaType. It
 * forwards a modifier, the grid state, content padding, fling behaviour, view position,
 * alignments, arrangements and an event callback to AppUtils.VideoPlayerLayout. Kind 1 is set by
 * the constructor that takes a SettingsState. It reuses the same Object fields for a list and
 * seven ConfigSaver values and forwards them to BlockRenderer.render. The field names fit kind 0
 * only, so for kind 1 each field is read back with a different meaning.
 */
package app.compose.core;

import androidx.compose.foundation.gestures.FlingBehavior;

import app.flow.BlockRenderer;

import app.settings.SettingsState;

import app.ui.layout.LiveAreaListResponseChildSerializersLambda;

import app.util.media.AppUtils;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import foundation.ViewPosition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import graphics.ConfigSaver;

import java.util.List;

import kotlin.Unit;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class RemeasureLambda implements Function2 {
   public final int kind;
   public final Modifier modifier;
   /**
    * Holds a MediaType for kind 0 and a SettingsState for kind 1.
    */
   public final Object state;
   /**
    * Holds the content padding for kind 0 and the item list for kind 1.
    */
   public final Object padding;
   public final boolean reverse;
   /**
    * Holds the FlingBehavior for kind 0 and the first ConfigSaver for kind 1.
    */
   public final Object fling;
   public final boolean userScroll;
   /**
    * Holds the ViewPosition for kind 0 and the second ConfigSaver for kind 1.
    */
   public final Object position;
   /**
    * For kind 1 the fields from here to callback hold the third to seventh ConfigSaver, in
    * declaration order.
    */
   public final Object horizontalAlignment;
   public final Object verticalArrangement;
   public final Object verticalAlignment;
   public final Object horizontalArrangement;
   public final Object callback;
   /**
    * changed and changed1 are the caller's change flag words. invoke sets the lowest bit of
    * changed before both pass through updateChangedFlags.
    */
   public final int changed;
   public final int changed1;
   /**
    * Passed to the target unchanged in both branches.
    */
   public final int defaults;

   public RemeasureLambda(SettingsState settings, Modifier modifier, boolean reverse, boolean userScroll, List items, ConfigSaver firstSaver, ConfigSaver secondSaver, ConfigSaver thirdSaver, ConfigSaver fourthSaver, ConfigSaver fifthSaver, ConfigSaver sixthSaver, ConfigSaver seventhSaver, int changed, int changed1, int defaults) {
      this.kind = 1;
      this.state = settings;
      this.modifier = modifier;
      this.reverse = reverse;
      this.userScroll = userScroll;
      this.padding = items;
      this.fling = firstSaver;
      this.position = secondSaver;
      this.horizontalAlignment = thirdSaver;
      this.verticalArrangement = fourthSaver;
      this.verticalAlignment = fifthSaver;
      this.horizontalArrangement = sixthSaver;
      this.callback = seventhSaver;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   public RemeasureLambda(Modifier modifier, MediaType state, LiveAreaListResponseChildSerializersLambda padding, boolean reverse, FlingBehavior fling, boolean userScroll, ViewPosition position, Alignment.Horizontal horizontalAlignment, Arrangement.Vertical verticalArrangement, Alignment.Vertical verticalAlignment, Arrangement.Horizontal horizontalArrangement, Function1 callback, int changed, int changed1, int defaults) {
      this.kind = 0;
      this.modifier = modifier;
      this.state = state;
      this.padding = padding;
      this.reverse = reverse;
      this.fling = fling;
      this.userScroll = userScroll;
      this.position = position;
      this.horizontalAlignment = horizontalAlignment;
      this.verticalArrangement = verticalArrangement;
      this.verticalAlignment = verticalAlignment;
      this.horizontalArrangement = horizontalArrangement;
      this.callback = callback;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0: {
         MediaType gridState = (MediaType)this.state;
         LiveAreaListResponseChildSerializersLambda contentPadding = (LiveAreaListResponseChildSerializersLambda)this.padding;
         FlingBehavior flingConfig = (FlingBehavior)this.fling;
         ViewPosition viewPosition = (ViewPosition)this.position;
         Alignment.Horizontal hAlignment = (Alignment.Horizontal)this.horizontalAlignment;
         Arrangement.Vertical vArrangement = (Arrangement.Vertical)this.verticalArrangement;
         Alignment.Vertical vAlignment = (Alignment.Vertical)this.verticalAlignment;
         Arrangement.Horizontal hArrangement = (Arrangement.Horizontal)this.horizontalArrangement;
         Function1 onEvent = (Function1)this.callback;
         Composer composer = (Composer)first;
         ((Number)second).intValue();
         // OR-ing 1 into changed sets the lowest bit for the replayed call, so changed 4 becomes 5
         // before updateChangedFlags.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
         AppUtils.VideoPlayerLayout(this.modifier, gridState, contentPadding, this.reverse, flingConfig, this.userScroll, viewPosition, hAlignment, vArrangement, vAlignment, hArrangement, onEvent, composer, flags, flags1, this.defaults);
         break;
      }
      default: {
         // The casts undo the field reuse of the SettingsState constructor, in the order of its
         // parameters.
         SettingsState settings = (SettingsState)this.state;
         List items = (List)this.padding;
         ConfigSaver firstSaver = (ConfigSaver)this.fling;
         ConfigSaver secondSaver = (ConfigSaver)this.position;
         ConfigSaver thirdSaver = (ConfigSaver)this.horizontalAlignment;
         ConfigSaver fourthSaver = (ConfigSaver)this.verticalArrangement;
         ConfigSaver fifthSaver = (ConfigSaver)this.verticalAlignment;
         ConfigSaver sixthSaver = (ConfigSaver)this.horizontalArrangement;
         ConfigSaver seventhSaver = (ConfigSaver)this.callback;
         Composer composer = (Composer)first;
         ((Number)second).intValue();
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
         int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
         BlockRenderer.render(settings, this.modifier, this.reverse, this.userScroll, items, firstSaver, secondSaver, thirdSaver, fourthSaver, fifthSaver, sixthSaver, seventhSaver, composer, flags, flags1, this.defaults);
      }
      }

      // Both branches return Unit, because the replayed call has no result.
      return Unit.INSTANCE;
   }
}

package app.coroutines.actions;

import app.backpress.BackCallback;
import app.backpress.BackEvent;

import app.util2.PlaybackUtilsKt;

import backhandling.BackGestureSession;

import channels.ProduceChannel;

import coroutines.CoroutineScope;

import functions.Function2;

/**
 * Back callback that feeds back events into a BackGestureSession. The session stays null until a
 * gesture starts or back is pressed.
 */
public final class ReactiveState extends BackCallback {
   /**
    * scope and onBack must be set before the first onStarted or onBackPressed, because both are
    * handed to each new session.
    */
   public CoroutineScope scope;
   public Function2 onBack;
   public BackGestureSession session;
   public boolean inProgress;

   public ReactiveState(boolean enabled) {
      super(enabled);
   }

   @Override
   public final void onCancelled() {
      // The session is cancelled but stays referenced; the next start or press replaces it.
      BackGestureSession current = this.session;
      if (current != null) {
         current.cancel();
      }

      current = this.session;
      if (current != null) {
         current.isPredictive = false;
      }

      this.inProgress = false;
   }

   @Override
   public final void onBackPressed() {
      BackGestureSession current = this.session;
      // A leftover non-predictive session is dropped. A predictive one from onStarted is kept so
      // this press completes it.
      if (current != null && !current.isPredictive) {
         current.cancel();
         this.session = null;
      }

      if (this.session == null) {
         // Created when back is pressed with no preceding gesture.
         this.session = new BackGestureSession(this.scope, false, this.onBack, this);
      }

      BackGestureSession active = this.session;
      if (active != null) {
         ProduceChannel channel = (ProduceChannel)active.channel;
         PlaybackUtilsKt.isSourceEnded(channel);
      }

      active = this.session;
      if (active != null) {
         active.isPredictive = false;
      }

      this.inProgress = false;
   }

   @Override
   public final void onProgressed(BackEvent event) {
      super.onProgressed(event);
      BackGestureSession current = this.session;
      if (current != null) {
         ProduceChannel channel = (ProduceChannel)current.channel;
         // The trySend result is ignored, so an event the channel refuses is lost.
         channel.trySend(event);
      }

   }

   @Override
   public final void onStarted(BackEvent event) {
      super.onStarted(event);
      BackGestureSession current = this.session;
      if (current != null) {
         current.cancel();
      }

      // When disabled, no new session is made and the cancelled one stays in place.
      if (this.enabled) {
         this.session = new BackGestureSession(this.scope, true, this.onBack, this);
      }

      this.inProgress = true;
   }
}

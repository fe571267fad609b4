/*
 * Forwards a system back gesture to a BackGestureSession that runs onBack in scope. A start opens
 * a predictive session if the callback is enabled, and each progress event is offered to its
 * channel. A press closes the channel to finish, and a cancel cancels the session. inProgress
 * records whether a gesture is under way. scope and onBack must be set before the first callback
 * arrives, because sessions are built from them.
 */
package app.coroutines.actions;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import backhandling.BackGestureSession;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ReactiveState extends OnBackPressedCallback {
   public CoroutineScope scope;
   public Function2 onBack;
   public BackGestureSession session;
   public boolean inProgress;

   public ReactiveState(boolean enabled) {
      super(enabled);
   }

   @Override
   public final void handleOnBackCancelled() {
      BackGestureSession current = this.session;
      if (current != null) {
         current.cancel();
      }

      // The field is read again after cancel; if a session is still set, it is marked
      // non-predictive.
      current = this.session;
      if (current != null) {
         current.isPredictive = false;
      }

      this.inProgress = false;
   }

   @Override
   public final void handleOnBackPressed() {
      BackGestureSession current = this.session;
      // A press with no predictive session from a start drops any leftover session and builds a
      // fresh non-predictive one, so a plain back press is handled as well.
      if (current != null && !current.isPredictive) {
         current.cancel();
         this.session = null;
      }

      if (this.session == null) {
         this.session = new BackGestureSession(this.scope, false, this.onBack, this);
      }

      BackGestureSession active = this.session;
      if (active != null) {
         Channel channel = (Channel)active.channel;
         // Closing the channel tells the session that no more events will come; a null cause means
         // a normal close.
         channel.close(null);
      }

      active = this.session;
      if (active != null) {
         active.isPredictive = false;
      }

      this.inProgress = false;
   }

   @Override
   public final void handleOnBackProgressed(BackEventCompat event) {
      super.handleOnBackProgressed(event);
      BackGestureSession current = this.session;
      if (current != null) {
         Channel channel = (Channel)current.channel;
         // The send result is ignored, so an event the channel refuses is lost. (trySend has no
         // Java name; offer is the same send.)
         channel.offer(event);
      }

   }

   @Override
   public final void handleOnBackStarted(BackEventCompat event) {
      super.handleOnBackStarted(event);
      BackGestureSession current = this.session;
      if (current != null) {
         // Any earlier session is cancelled before a new one is built, so at most one runs at a
         // time.
         current.cancel();
      }

      // When the callback is disabled, no new session is built, but inProgress is still set.
      if (this.isEnabled()) {
         this.session = new BackGestureSession(this.scope, true, this.onBack, this);
      }

      this.inProgress = true;
   }
}

/*
 * Bundles many small callbacks behind one function object: invoke branches on id, casts receiver
 * and payload to what that kind needs, and returns a result or Unit. Most kinds index into the
 * payload list and hand the index and/or the item to the receiver lambda. Others time player
 * teardown steps through PerformanceLogger, route key and focus events, allocate a snapshot, or
 * cancel or unregister pending work. As an OkHttp Callback it bridges a call to a coroutine, with
 * payload then being a CancellableContinuation that the response or failure resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.audio.PlayerViewHelper
import cards.ItemCard
import playback.PlayerViewModel
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tiles.ItemTile
import java.io.IOException
import androidx.compose.ui.focus.FocusRequester

class SwitchFunction(val `receiver`: Any?, val id: Int, val payload: Any?) : (Any?) -> Any?, Callback {
   public override fun invoke(value: Any?): Any? {
      when (this.id) {
         0 -> {
            // Maps a list index to the key computed from the item at that index.
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         1 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         2 -> {
            // The value must be the ExoPlayer; any other type throws ClassCastException before
            // timing starts.
            val player: ExoPlayer = value as ExoPlayer
            val logger = this.`receiver` as PerformanceLogger
            val viewModel = payload as PlayerViewModel
            // startMs comes from uptimeMillis, which does not jump with wall-clock changes, so
            // costMs is not skewed by clock adjustments.
            val startMs: Long = SystemClock.uptimeMillis()
            // The cost is logged in finally, so it is recorded even if detachPlayer throws; the
            // exception still propagates to the caller.
            try {
               viewModel.detachPlayer(player)
            } finally {
               logger.log("viewModel:detachPlayer", "costMs=" + (SystemClock.uptimeMillis() - startMs))
            }
            return Unit
         }
         3 -> {
            val player: ExoPlayer = value as ExoPlayer
            val logger = this.`receiver` as PerformanceLogger
            val listener = payload as PlaybackListener
            val startMs: Long = SystemClock.uptimeMillis()
            try {
               (player as ExoPlayer).removeListener(listener)
            } finally {
               logger.log("listener:remove", "costMs=" + (SystemClock.uptimeMillis() - startMs))
            }
            return Unit
         }
         4 -> {
            val logger = this.`receiver` as PerformanceLogger
            val playerView = payload as State<*>
            val startMs: Long = SystemClock.uptimeMillis()
            try {
               // The view may be null, and it is passed as is to PlayerViewHelper.detach.
               PlayerViewHelper.detach(playerView.value as PlayerView?)
            } finally {
               logger.log("playerView:detach", "costMs=" + (SystemClock.uptimeMillis() - startMs))
            }
            return Unit
         }
         5 -> {
            val index: Int = (value as Number).toInt()
            // Unlike the two-argument kinds, the receiver here gets only the item and not its
            // index; kinds 6, 17 and 18 share this form.
            return (this.`receiver` as (Any?) -> Any?).invoke((payload as List<*>)[index])
         }
         6 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Any?) -> Any?).invoke((payload as List<*>)[index])
         }
         7 -> {
            val properties = value as androidx.compose.ui.focus.FocusProperties
            properties.e(this.`receiver` as FocusRequester)
            properties.c(payload as FocusRequester)
            return Unit
         }
         8 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         9 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         10 -> {
            // The native Android event is unwrapped to read its keyCode, and the type check wraps
            // it again to read the Compose event type.
            val keyEvent: KeyEvent = (value as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
            // The back key is consumed only in Selection mode and only on its key-up.
            // Every other key or state returns false, so the event keeps propagating.
            if ((this.`receiver` as androidx.compose.foundation.text.LegacyTextFieldState).handleState == androidx.compose.foundation.text.HandleState.Selection &&
               keyEvent.keyCode == KeyEvent.KEYCODE_BACK &&
               androidx.compose.ui.input.key.KeyEvent(keyEvent).type == KeyEventType.KeyUp
            ) {
               (payload as androidx.compose.foundation.text.selection.TextFieldSelectionManager).deselect(null)
               return true
            }
            return false
         }
         11 -> {
            // Moves focus with the D-pad, only for events from a physical D-pad device.
            val keyEvent: KeyEvent = (value as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
            val focusManager = this.`receiver` as FocusManager
            val device: InputDevice? = keyEvent.device
            var handled = false
            // Every condition must hold: the device reports D-pad input, it is either not virtual
            // or the event source is HDMI, the event is a key-down, and the source is not the
            // keyboard. Anything else falls through with handled false.
            if (device != null &&
               device.supportsSource(InputDevice.SOURCE_DPAD) &&
               (!device.isVirtual || keyEvent.source == InputDevice.SOURCE_HDMI) &&
               androidx.compose.ui.input.key.KeyEvent(keyEvent).type == KeyEventType.KeyDown &&
               keyEvent.source != InputDevice.SOURCE_KEYBOARD
            ) {
               if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                  // handled takes the result of moveFocus, so a direction with no focus target
                  // returns false and the event keeps propagating.
                  handled = focusManager.moveFocus(FocusDirection.Up)
               } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                  handled = focusManager.moveFocus(FocusDirection.Down)
               } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                  handled = focusManager.moveFocus(FocusDirection.Left)
               } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                  handled = focusManager.moveFocus(FocusDirection.Right)
               } else if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                  // Center always reports handled, even when there is no keyboard controller to
                  // show.
                  val controller = (payload as androidx.compose.foundation.text.LegacyTextFieldState).keyboardController
                  if (controller != null) {
                     (controller as androidx.compose.ui.platform.SoftwareKeyboardController).show()
                  }
                  handled = true
               }
            }
            // For everything filtered out above, the caller receives false boxed as Any?.
            return handled
         }
         12 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         13 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         14 -> {
            val ids = value as androidx.compose.runtime.snapshots.SnapshotIdSet
            // The counter is read and incremented under the shared lock, so concurrent callers
            // never get the same id. For example, if nextSnapshotId is 7, this call gets 7 and leaves 8.
            val id: Long = synchronized(androidx.compose.runtime.snapshots.lock) {
               val current = androidx.compose.runtime.snapshots.nextSnapshotId
               androidx.compose.runtime.snapshots.nextSnapshotId = 1 + current
               current
            }
            // Receiver and payload become the new snapshot's two observer arguments, receiver
            // first.
            return androidx.compose.runtime.snapshots.MutableSnapshot(id, ids, this.`receiver` as (Any) -> Unit, payload as (Any) -> Unit)
         }
         15 -> {
            // Any Throwable from cancel is swallowed, so this cleanup never fails the caller.
            try {
               (this.`receiver` as Call).cancel()
            } catch (ignored: Throwable) {
            }

            return Unit
         }
         16 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         17 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Any?) -> Any?).invoke((payload as List<*>)[index])
         }
         18 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Any?) -> Any?).invoke((payload as List<*>)[index])
         }
         19 -> {
            val state = value as FocusState
            // The id is stored only when the state is focused. Otherwise the state is left unchanged.
            if (state.isFocused) {
               (payload as MutableState<Any?>).value = (this.`receiver` as ItemCard).item.id
            }

            return Unit
         }
         20 -> {
            val state = value as FocusState
            // Same as kind 19 but reads the id from an ItemTile; losing focus leaves the stored id
            // untouched.
            if (state.isFocused) {
               (payload as MutableState<Any?>).value = (this.`receiver` as ItemTile).item.id
            }

            return Unit
         }
         21 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         22 -> {
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
         23 -> {
            val registry = this.`receiver` as androidx.compose.runtime.Latch
            val lock = registry.q
            val continuation = payload as CancellableContinuation<*>
            // Removal happens under the registry's own lock object. Removing a continuation that
            // is not in the list leaves the list unchanged.
            synchronized(lock) {
               (registry.r as ArrayList<Any?>).remove(continuation)
            }
            return Unit
         }
         24 -> {
            // Kind 24 keys a search history row.
            return IndexedKey(this.`receiver` as (Int, Any?) -> Any?, payload as List<*>).invoke((value as Number).toInt())
         }
         else -> {
            // Every id not matched above, including any unexpected one, takes this index-and-item
            // path.
            val index: Int = (value as Number).toInt()
            return (this.`receiver` as (Int, Any?) -> Any?).invoke(index, (payload as List<*>)[index])
         }
      }
   }

   public override fun onFailure(call: Call, e: IOException) {
      // Failures on a cancelled call are dropped and do not resume the continuation; any other
      // failure resumes it with the IOException.
      if (!call.isCanceled()) {
         (payload as CancellableContinuation<Response>).resumeWith(Result.failure(e))
      }
   }

   /**
    * Every response, whatever its status code, resumes the continuation as a success, and the
    * response is handed on without being closed here.
    */
   public override fun onResponse(call: Call, response: Response) {
      (payload as CancellableContinuation<Response>).resumeWith(Result.success(response))
   }
}

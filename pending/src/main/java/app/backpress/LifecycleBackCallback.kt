/*
 * Ties a back callback's registration to a lifecycle, observing it from construction. On each
 * start it appends the callback to the controller, on stop it detaches it, and on destroy it
 * unregisters fully. Each start makes a fresh CallbackCancellable, kept in cancellable, so a stop
 * undoes only the latest registration.
 */
package app.backpress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleBackCallback(
    val dispatcher: ViewController,
    val lifecycle: Lifecycle,
    val callback: BackCallback,
) : LifecycleEventObserver, Cancellable {
    var cancellable: CallbackCancellable? = null

    init {
        lifecycle.addObserver(this)
    }

    override fun cancel() {
        lifecycle.removeObserver(this)
        callback.callbacks.remove(this)
        cancellable?.cancel()
        cancellable = null
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (event === Lifecycle.Event.ON_START) {
            dispatcher.backPressCallbacks.addLast(callback)
            val added = CallbackCancellable(dispatcher, callback)
            callback.callbacks.add(added)
            dispatcher.updateEnabledCallbacks()
            // Because CallbackCancellable.cancel invokes this listener after the callback is
            // removed, enabled callbacks are recomputed without it.
            callback.onRemovedListener = dispatcher::updateEnabledCallbacks
            cancellable = added
        } else if (event === Lifecycle.Event.ON_STOP) {
            cancellable?.cancel()
        } else if (event === Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }
}

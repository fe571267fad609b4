/*
 * Detaches one back callback from the controller. It calls onRemoved and clears currentCallback
 * only when that callback is current, then fires its one-shot removal listener and clears it.
 */
package app.backpress

class CallbackCancellable(
    val dispatcher: ViewController,
    val callback: BackCallback,
) : Cancellable {
    override fun cancel() {
        dispatcher.backPressCallbacks.remove(callback)
        if (dispatcher.currentCallback == callback) {
            callback.onRemoved()
            dispatcher.currentCallback = null
        }
        callback.callbacks.remove(this)
        val onRemovedListener = callback.onRemovedListener
        onRemovedListener?.invoke()
        callback.onRemovedListener = null
    }
}

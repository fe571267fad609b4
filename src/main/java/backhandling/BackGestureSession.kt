/*
 * Bridges a back callback to a suspend handler. Events sent into the channel reach onBack as a
 * flow, in a coroutine launched as soon as the session is constructed. cancel tears down the
 * channel and that coroutine together.
 */
package backhandling

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import app.coroutines.actions.CompletionMarker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * One back gesture (or plain back press): its events go through [channel] into [onBack], which
 * runs in [scope] while the callback is enabled.
 */
class BackGestureSession(
    scope: CoroutineScope,
    @JvmField var isPredictive: Boolean,
    onBack: suspend (progress: Flow<BackEventCompat>) -> Unit,
    callback: OnBackPressedCallback,
) {
    /**
     * SUSPEND on overflow makes a sender wait when the buffer is full, so progress events are not
     * dropped.
     */
    @JvmField
    val channel = Channel<BackEventCompat>(capacity = Channel.BUFFERED, onBufferOverflow = BufferOverflow.SUSPEND)

    val job = scope.launch {
        // isEnabled is checked once, at launch: a session whose callback is disabled then never
        // calls onBack.
        if (callback.isEnabled) {
            val completed = Ref.BooleanRef()
            onBack(channel.consumeAsFlow().onCompletion(CompletionMarker(completed)))
            // If onBack returns while the flag is still unset, check throws IllegalStateException
            // with this message.
            check(completed.element) { "You must collect the progress flow" }
        }
    }

    fun cancel() {
        // Cancelling the channel ends the flow onBack is collecting, and cancelling the job stops
        // onBack itself.
        channel.cancel(kotlinx.coroutines.CancellationException("onBack cancelled"))
        job.cancel()
    }
}

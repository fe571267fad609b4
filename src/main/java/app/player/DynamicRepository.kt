package app.player

import android.content.Context
import app.animation2.AnimationController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The save step of the audio passthrough row: stores the value the row has just switched to.
 */
class DynamicRepository(
    val context: Context,
    val enabled: Boolean,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnimationController.setAudioPassthrough(context, enabled)
    }
}

package o2

import android.content.Context
import app.animation2.AnimationController
import app.audio.NormalizationLevel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The save step of the audio balance row: stores the level the row has just switched to.
 */
class LoudnessUpdate(
    val context: Context,
    val level: NormalizationLevel,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnimationController.setAudioBalance(context, level)
    }
}

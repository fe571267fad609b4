package playback

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.CoroutineScope
import app.animation2.AnimationController

/**
 * Returns a block that saves the value as the last speed only when it runs; nothing is stored on
 * creation.
 */
fun saveFloatSettingTask(context: Context, value: Float): suspend CoroutineScope.() -> Unit = {
    AnimationController.setLastSpeed(context, value)
}

/**
 * Scrolls by delta on the y axis and returns the y distance consumed; throws if the node has no
 * ScrollByOffset action.
 */
fun verticalScrollByTask(config: SemanticsConfiguration): suspend (Float) -> Float = { delta ->
    val scrollByOffset = checkNotNull(config.getOrNull(SemanticsActions.ScrollByOffset))
    // Fails when the node has no vertical scroll range.
    config[SemanticsProperties.VerticalScrollAxisRange]
    val consumed = scrollByOffset(Offset(0f, delta))
    consumed.y
}

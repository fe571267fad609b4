package app.settings

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * The save step a settings row launches: kind picks the setting SettingsApplyAction changes from
 * the row's current value.
 */
class NetworkHolder(
    val context: Context,
    val valueState: State<*>,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SettingsApplyAction(kind, context, valueState).run()
    }
}

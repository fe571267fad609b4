/*
 * Runs the action chosen by actionId. Most ids launch a NetworkHolder coroutine in scope, passing
 * the context, the value state and a fixed number. Across all branches those numbers are 0 through
 * 16, each used once. Id 11 cycles the normalization level and id 13 flips a boolean. Both write
 * the result into shared settings objects synchronously, then launch a coroutine carrying the new
 * value, and invoke returns once it is launched.
 */
package app.settings

import app.player.DynamicRepository
import android.content.Context
import com.dalnedex.app.core.store.PlayerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.audio.NormalizationLevel
import app.audio.NormalizerSettings
import o2.LoudnessUpdate
import androidx.compose.runtime.State

class SettingsClickAction(
    val scope: CoroutineScope,
    val context: Context,
    val valueState: State<*>,
    val actionId: Int
) : () -> Unit {
    /**
     * Takes valueState before context and only reorders the arguments into the primary
     * constructor.
     */
    constructor(
        scope: CoroutineScope,
        valueState: State<*>,
        context: Context,
        actionId: Int
    ) : this(scope, context, valueState, actionId)

    override fun invoke() {
        when (actionId) {
            // The number handed to NetworkHolder is not derived from actionId. For example, id 0
            // passes 10 and id 1 passes 0, so each pairing must be kept as written.
            0 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    10
                )
            )
            1 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    0
                )
            )
            2 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    16
                )
            )
            3 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    1
                )
            )
            4 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    13
                )
            )
            5 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    9
                )
            )
            6 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    15
                )
            )
            7 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    5
                )
            )
            8 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    6
                )
            )
            9 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    12
                )
            )
            10 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    3
                )
            )
            11 -> {
                // Cycle to the next level, wrapping around to the first one.
                val currentLevel = valueState.value as NormalizationLevel
                val levels = NormalizationLevel.entries
                val index = levels.indexOf(currentLevel)
                // With three levels, index 0 gives index 1, and index 2 (the last) wraps to index
                // 0. A level not found in entries (index -1) also falls back to the first.
                val newLevel = if (index != -1 && index != levels.lastIndex) levels[index + 1] else levels.first()
                NormalizerSettings.mode = newLevel
                // The strength update is skipped when NormalizerSettings.settings is null, but
                // mode and the player setting are still written.
                NormalizerSettings.settings?.setStrength(newLevel)
                PlayerSettings.logLevel = newLevel
                // Mark the player settings set after the new level is written, so anything that
                // checks the flag sees the new value.
                PlayerSettings.customSpeedEnabled = true
                // Launched after the synchronous writes, so the coroutine starts with the new
                // level already stored.
                scope.launch(
                    block = LoudnessUpdate(
                        context,
                        newLevel,
                        null,
                        27
                    )
                )
            }
            12 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    8
                )
            )
            13 -> {
                // Inverts the current Boolean, so true becomes false. The state itself is not
                // written here; only PlayerSettings and the launched job receive the new value.
                val next = !(valueState.value as Boolean)
                PlayerSettings.loggingEnabled = next
                // Set after loggingEnabled, in the same order as branch 11.
                PlayerSettings.customSpeedEnabled = true
                scope.launch(
                    block = DynamicRepository(
                        context,
                        next,
                        null,
                        7
                    )
                )
            }
            14 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    11
                )
            )
            15 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    2
                )
            )
            16 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    7
                )
            )
            // Any id outside 0 to 17 falls through to the default branch, which passes 4.
            17 -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    14
                )
            )
            else -> scope.launch(
                block = NetworkHolder(
                    context,
                    valueState,
                    4
                )
            )
        }
    }
}

/*
 * Opens a stream candidate for a room and either writes the failure into the view model's UI state
 * or hands the opened stream and label to applyStream.
 */
package live

import kotlinx.coroutines.flow.update

class LiveStreamSwitchCoroutine(
    private val viewModel: LivePlayerViewModel,
    private val roomId: Long,
    private val quality: Int,
    private val sourceKey: String,
    private val force: Boolean,
    private val label: String,
) {
    suspend fun load() {
        val result = LivePlayerViewModel.openCandidate(viewModel, roomId, quality, sourceKey, force)
        if (result.isFailure) {
            // Failure clears the switching flag, so the UI leaves its switching state, and shows
            // the exception's message or a fixed fallback text.
            viewModel.uiState.update { state ->
                state.copy(
                    isSwitchingStream = false,
                    errorMessage = result.exceptionOrNull()?.message ?: "直播流切换失败",
                )
            }
        } else {
            viewModel.applyStream(result.getOrThrow(), label)
        }
    }
}

/*
 * Loads the videos of the state's publisher: variant 0 reloads from the first page, any other
 * variant loads the next page.
 */
package app.publisher

import kotlinx.coroutines.CoroutineScope

class LoadPublisherVideosAction(
  private val viewModel: PublisherViewModel,
  private val state: PublisherUiState,
  private val variant: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.loadVideos(state.mid, refresh = variant == 0)
  }
}

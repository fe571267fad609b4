/*
 * Holds everything the publisher screen shows: the header and its error, the loaded videos with
 * their paging position, the chosen sort, and separate flags for a first load and a next-page
 * load.
 */
package app.publisher

import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.data.repository.PublisherHeader

data class PublisherUiState(
  val mid: Long = 0L,
  val header: PublisherHeader? = null,
  val items: List<VideoItem> = emptyList(),
  val page: Int = 0,
  val hasMore: Boolean = false,
  val selectedSort: PlaybackOptions = PlaybackOptions.TIME,
  val isLoading: Boolean = false,
  val isLoadingMore: Boolean = false,
  val headerError: String? = null,
  val videoError: String? = null
)

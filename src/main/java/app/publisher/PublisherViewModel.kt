/*
 * Keeps the publisher screen's state in a StateFlow and loads its header and paged video list.
 * open resets the state for a new mid and launches loadPublisherHeader, which fetches the header
 * if none was seeded and then loads the first page. changeSort also reloads the first page.
 * loadVideos drives a LoadController keyed by page number and merges each result into the state.
 * Afterwards, currentMid and the sort captured at the start of a load are checked, so results for
 * a publisher or sort no longer shown are dropped.
 */
package app.publisher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.data.repository.PublisherHeader
import com.dalnedex.app.data.repository.PublisherRepository
import com.dalnedex.app.data.repository.PublisherVideosPage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.LoadController
import paging.Update
import paging.appliedOrNull
import kotlin.coroutines.cancellation.CancellationException

class PublisherViewModel : ViewModel() {
  /**
   * Publisher whose results may still enter the state. Only open sets it, and both loaders compare
   * against it after they suspend.
   */
  var currentMid: Long = 0L

  private val _uiState = MutableStateFlow(PublisherUiState())
  val uiState: StateFlow<PublisherUiState> = _uiState.asStateFlow()

  /**
   * Paging bookkeeping for the video list with Int page keys. It is reset on every refresh.
   */
  private val loadState = LoadController<Int, VideoItem>(1)

  suspend fun loadVideos(mid: Long,
      refresh: Boolean) {
    // A refresh clears the list and raises isLoading before any request. Each update loops on
    // compareAndSet, so a concurrent change to another field is retried on top of rather than
    // overwritten.
    if (refresh) {
      loadState.reset()
      while (true) {
        val oldState = _uiState.value
        val newState = oldState.copy(items = emptyList<VideoItem>(), page = 0, hasMore = false, isLoading = true, isLoadingMore = false, videoError = null)
        if (_uiState.compareAndSet(oldState, newState)) break
      }
    } else {
      val state = loadState.state
      // A next-page request while a load is in flight, or after the end was reached, returns with
      // the state untouched.
      if (state.isLoading || state.endReached) {
        return
      }
      while (true) {
        val oldState = _uiState.value
        val newState = oldState.copy(isLoadingMore = true, videoError = null)
        if (_uiState.compareAndSet(oldState, newState)) break
      }
    }
    // Guards are captured before the request: the controller generation, the header name passed to
    // the repository, and the sort. They are compared later to tell whether the result still
    // belongs on screen.
    val loadStateSnapshot = loadState.state
    val loadGuard = loadStateSnapshot.generation
    val nameGuard = _uiState.value.header?.name
    val sortGuard = _uiState.value.selectedSort
    try {
      var page: PublisherVideosPage? = null
      // The second lambda records the loaded page and turns it into an Update whose next key is
      // page + 1 and whose third argument is true once the page reports no more. When
      // appliedOrNull gives null, the method returns here and the loading flags are left as they
      // were.
      val applied = appliedOrNull(
          loadState.beginLoad(
              refresh,
              { pageNumber: Int -> PublisherRepository.getPublisherVideos(mid, nameGuard, sortGuard, pageNumber).getOrThrow() },
              { _: Int, loaded: PublisherVideosPage ->
                page = loaded
                @Suppress("UNCHECKED_CAST")
                Update(loaded.items as List<VideoItem>, loaded.page + 1, !loaded.hasMore)
              }
          )
      ) ?: return
      val loadedPage = page
      // Drop results of a load that was superseded or whose sort changed meanwhile.
      if (loadedPage == null || currentMid != mid || _uiState.value.selectedSort != sortGuard) {
        return
      }
      while (true) {
        val snapshot = _uiState.value
        // A refresh replaces the list, while a next page is appended with duplicates dropped by
        // mergeVideos.
        var mergedItems = if (refresh) applied.items else mergeVideos(snapshot.items, applied.items)
        val currentHeader = snapshot.header
        if (currentHeader != null) {
          // When the header has a non-blank name, every video's owner is rewritten with this mid,
          // that name and the header face.
          val ownerName = currentHeader.name?.takeIf { it.isNotBlank() }
          if (ownerName != null) {
            mergedItems = mergedItems.map { video ->
              video.copy(owner = video.owner.copy(mid, ownerName, currentHeader.face))
            }
          }
        }
        // hasMore is read from the controller after the load rather than from the page itself.
        val updatedState = snapshot.copy(
            items = mergedItems,
            page = loadedPage.page,
            hasMore = !loadState.state.endReached,
            isLoading = false,
            isLoadingMore = false,
            videoError = null
        )
        if (_uiState.compareAndSet(snapshot, updatedState)) break
      }
    } catch (e: Throwable) {
      // Cancellation is rethrown so the coroutine ends as cancelled and no error text is shown.
      if (e is CancellationException) {
        throw e
      }
      // The error is shown only if no newer load started, the same publisher is still open and the
      // sort is unchanged.
      if (loadState.state.generation == loadGuard && currentMid == mid && _uiState.value.selectedSort == sortGuard) {
        while (true) {
          val oldState = _uiState.value
          val rawMessage = (e.message ?: "").trim()
          val normalizedMessage = rawMessage.lowercase()
          // Known failure texts, matched on a lowercased copy, map to fixed messages for rate
          // limits, timeouts and connection failures. A blank message gets a generic text, and
          // anything else is shown as it came. For example, "HTTP 429 Too Many" matches the first
          // group.
          val message = when {
            rawMessage.isBlank() -> "发布者视频加载失败"
            normalizedMessage.contains("http 412")
                || normalizedMessage.contains("http 429")
                || normalizedMessage.contains("precondition")
                || normalizedMessage.contains("风控")
                || normalizedMessage.contains("risk") -> "请求过于频繁，请稍后重试"
            normalizedMessage.contains("timeout") -> "网络请求超时，请稍后重试"
            normalizedMessage.contains("unable to resolve host")
                || normalizedMessage.contains("failed to connect")
                || normalizedMessage.contains("connection reset") -> "网络连接失败，请稍后重试"
            else -> rawMessage
          }
          val newState = oldState.copy(isLoading = false, isLoadingMore = false, videoError = message)
          if (_uiState.compareAndSet(oldState, newState)) break
        }
      }
    }
  }

  /**
   * Opens publisher mid: the state starts over with the seeded header, if any, and the header and
   * first page load. The same mid opened again keeps what is already loaded.
   */
  fun open(mid: Long, initialHeader: PublisherHeader?) {
    if (currentMid == mid) return
    currentMid = mid
    // isLoading is raised at once, so the screen shows loading while the header is still being
    // fetched.
    _uiState.value = PublisherUiState(mid = mid, header = initialHeader, isLoading = true)
    viewModelScope.launch { loadPublisherHeader(mid, initialHeader) }
  }

  /**
   * Loads the header unless one was seeded, then the first page of videos (moved here from the
   * merged UploaderInfoCoroutine.kt).
   */
  suspend fun loadPublisherHeader(
    mid: Long,
    cachedHeader: PublisherHeader?,
  ) {
    if (cachedHeader == null) {
      val result = PublisherRepository.fetchUploaderInfo(mid)
      // Ignore the result if another publisher was opened meanwhile
      if (currentMid != mid) return
      if (result.isSuccess) {
        val header = result.getOrThrow()
        _uiState.update { it.copy(header = header, headerError = null) }
      }
      // On failure, a header already present is kept and headerError is cleared instead of set.
      val error = result.exceptionOrNull()
      if (error != null) {
        _uiState.update {
          if (it.header != null) {
            it.copy(headerError = null)
          } else {
            it.copy(headerError = error.message ?: "发布者信息加载失败")
          }
        }
      }
    }
    // Videos load after the header update, so the name guard in loadVideos sees the fetched name.
    loadVideos(mid, true)
  }

  /**
   * Switches the video list to sort, reloading it from the first page; the sort already shown is
   * ignored.
   */
  fun changeSort(sort: PlaybackOptions) {
    val state = _uiState.value
    if (state.selectedSort == sort) return
    _uiState.value = state.copy(selectedSort = sort)
    val mid = state.mid
    // Before any open the mid is 0, so only the sort is stored and no request is made.
    if (mid > 0L) {
      viewModelScope.launch { loadVideos(mid, true) }
    }
  }

  companion object {
    // Returns the current videos, followed by the incoming ones not yet present.
    private fun mergeVideos(current: List<VideoItem>,
        incoming: List<VideoItem>): List<VideoItem> {
      if (incoming.isEmpty()) {
        return current
      }
      val keys = current.map { videoKey(it) }.toMutableSet()
      // Set.add returns false for keys already seen, so duplicates inside incoming are dropped
      // too. For example, current [a] and incoming [b, a, b] give [a, b].
      val filtered = incoming.filter { video -> keys.add(videoKey(video)) }
      // When nothing is new, the current list instance itself is returned.
      if (filtered.isEmpty()) {
        return current
      }
      return current + filtered
    }

    private fun videoKey(video: VideoItem): String {
      val bvid = video.bvid
      // A video without a bvid gets a composite key. For example, aid 5, cid 7 and title "x" give
      // "aid:5:7:x".
      return if (bvid.isBlank()) "aid:${video.aid}:${video.cid}:${video.title}" else bvid
    }
  }
}

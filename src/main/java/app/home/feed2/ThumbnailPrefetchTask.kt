/*
 * A Runnable that warms Coil's image pipeline for cards past the current page. It first clears
 * prefetcher.pendingRunnable so another task can be scheduled. It then returns early if the list
 * is detached, its adapter was swapped, or any size or position is out of range. For each item in
 * the page range it builds card info, derives sized cover and avatar URLs, and enqueues requests
 * whose results are not kept here.
 */
package app.home.feed2

import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Precision
import app.tabs.VideoItemFormatter
import app.diagnostics.DiagnosticsUtils

internal class ThumbnailPrefetchTask(
    private val prefetcher: RecyclerPrefetcher,
    private val recyclerView: RecyclerView,
    private val adapter: VideoCardAdapter,
    private val position: Int,
    private val pageSize: Int,
    private val prefetchPages: Int
) : Runnable {
    override fun run() {
        // Cleared before the early returns, so the slot is freed even when nothing is fetched.
        prefetcher.pendingRunnable = null
        if (!recyclerView.isAttachedToWindow) return
        // Identity check: if the adapter was replaced after posting, the stored position no longer
        // matches its items.
        if (recyclerView.adapter !== adapter) return
        val total = adapter.itemCount
        if (position < 0 || total <= 0) return
        if (pageSize <= 0 || prefetchPages <= 0 || position >= total) return
        // Prefetch the pages that follow the page holding the current position.
        val nextPage = position / pageSize + 1
        // Example: position 25, pageSize 10 and prefetchPages 2 give nextPage 3, start 30, pageEnd
        // 50. With total 42, end is 42, so items 30 to 41 load.
        val start = nextPage * pageSize
        if (start >= total) return
        val pageEnd = (nextPage + prefetchPages) * pageSize
        val end = if (pageEnd > total) total else pageEnd
        for (index in start until end) {
            val recommended = adapter.currentList.getOrNull(index) ?: continue
            val context = recyclerView.context
            val imageLoader = context.imageLoader
            val cardInfo = VideoItemFormatter.buildCardInfo(recommended.video, adapter.darkMode)
            // The requested 480x270 matches the size set on the image request below.
            val coverUrl = DiagnosticsUtils.buildCoverUrl(
                480,
                270,
                cardInfo.coverUrl
            )
            if (!coverUrl.isBlank()) {
                // INEXACT precision lets Coil decode at a size near, not exactly, 480x270.
                val request = ImageRequest.Builder(context)
                    .data(coverUrl)
                    .allowHardware(true)
                    .precision(Precision.INEXACT)
                    .size(480, 270)
                    .build()
                // Fire-and-forget: the loaded image only ends up in Coil's caches.
                imageLoader.enqueue(request)
            }
            val avatarUrl = DiagnosticsUtils.buildCoverUrl(
                64,
                64,
                cardInfo.avatarUrl
            )
            if (!avatarUrl.isBlank()) {
                // The avatar request has no explicit size and applies avatarTransformation.
                val request = ImageRequest.Builder(context)
                    .data(avatarUrl)
                    .allowHardware(true)
                    .transformations(TodayWatchTransformations.avatarTransformation)
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }
}

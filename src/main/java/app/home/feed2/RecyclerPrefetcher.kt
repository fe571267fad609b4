/*
 * Debounces thumbnail prefetching for a grid. schedulePrefetch checks whether any rows follow the
 * row of the last visible item. If they do, it replaces any queued ThumbnailPrefetchTask with a
 * new one, which is posted to the main thread after 120 ms.
 */
package app.home.feed2

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerPrefetcher {
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingRunnable: ThumbnailPrefetchTask? = null

    fun schedulePrefetch(
        listView: RecyclerView,
        lastVisible: Int,
        spanCount: Int,
        prefetchCount: Int
    ) {
        val adapter = listView.adapter as? VideoCardAdapter ?: return
        val itemCount = adapter.itemCount
        var range: IntRange? = null
        if (lastVisible >= 0 && itemCount > 0 && spanCount > 0 && prefetchCount > 0 && lastVisible < itemCount) {
            // Example: lastVisible 7 and spanCount 4 give rowEnd 8; with prefetchCount 2 and 20
            // items, end is 16, so the range is 8 until 16.
            val rowEnd = (lastVisible / spanCount + 1) * spanCount
            if (rowEnd < itemCount) {
                val end = minOf((lastVisible / spanCount + 1 + prefetchCount) * spanCount, itemCount)
                range = rowEnd until end
            }
        }
        // The range only decides whether to schedule, and the task gets the raw inputs; with no
        // range, a task already queued still runs.
        range ?: return
        // Cancelling the queued task means a burst of scroll calls runs only the last one.
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        val runnable = ThumbnailPrefetchTask(this, listView, adapter, lastVisible, spanCount, prefetchCount)
        pendingRunnable = runnable
        mainHandler.postDelayed(runnable, 120L)
    }
}

/*
 * Repeatedly tries to focus a card by its key, running on the next animation frame until it
 * succeeds or runs out of retries. Each run first checks that the controller is still bound to
 * this RecyclerView and that requestVersion is still current. Without these checks an old task
 * could pull focus after a newer request. A failed try posts a copy with retriesLeft minus one to
 * whichever RecyclerView is attached at that moment. When no retries are left, each mode hands off
 * to its own fallback request on the controller.
 */
package app.home.feed2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Retries focusing the item with [key] once the list has laid out.
 * Mode 0 restores the pending selection, any other mode focuses the key or the nearest visible item.
 */
internal class ScrollToItemTask(
    val controller: FocusController,
    val recyclerView: RecyclerView,
    val requestVersion: Int,
    val key: String,
    val retriesLeft: Int,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The task stops silently if the grid was rebound or a newer request replaced this
                // one.
                if (controller.boundRecyclerView !== recyclerView) return
                if (!controller.isCurrentRequest(requestVersion)) {
                    return
                }
                val adapter = recyclerView.adapter as? VideoCardAdapter ?: return
                val pending = controller.pendingSelection ?: return
                // The task continues only while the pending selection still names this key and its
                // position field equals requestVersion.
                if (pending.key != key || pending.position != requestVersion) return

                // A key the adapter cannot find, or an index outside the current item count,
                // becomes null here, so focusItem is skipped.
                val resolvedPosition = adapter.indexOfKey(key).takeIf { it in 0 until adapter.itemCount }
                if (resolvedPosition != null && controller.focusItem(recyclerView, resolvedPosition, key)) {
                    controller.pendingSelection = null
                    return
                }

                // The stored index is focused with whatever key now sits there. The pending
                // selection is left in place on this path.
                val fallbackPosition = pending.index
                if (fallbackPosition in 0 until adapter.itemCount &&
                    controller.focusItem(recyclerView, fallbackPosition, adapter.getItemKey(fallbackPosition))
                ) {
                    return
                }

                // With retriesLeft at 3, the task runs at most four times in total: the first run
                // plus three reposted copies, one per frame.
                if (retriesLeft > 0) {
                    controller.getAttachedRecyclerView()?.let {
                        it.postOnAnimation(ScrollToItemTask(controller, it, requestVersion, key, retriesLeft - 1, 0))
                    }
                    return
                }

                // When no retries remain, the remembered column goes to requestFocusAt as the last
                // fallback.
                controller.requestFocusAt(key, recyclerView, pending.column, requestVersion)
            }
            else -> {
                if (controller.boundRecyclerView !== recyclerView) return
                if (!controller.isCurrentRequest(requestVersion)) {
                    return
                }
                val adapter = recyclerView.adapter as? VideoCardAdapter ?: return

                val resolvedPosition = adapter.indexOfKey(key).takeIf { it in 0 until adapter.itemCount }
                if (resolvedPosition != null && controller.focusItem(recyclerView, resolvedPosition, key)) {
                    controller.pendingSelection = null
                    return
                }

                if (retriesLeft > 0) {
                    controller.getAttachedRecyclerView()?.let {
                        it.postOnAnimation(ScrollToItemTask(controller, it, requestVersion, key, retriesLeft - 1, 1))
                    }
                    return
                }

                // The target is the key's resolved index if there is one, otherwise the
                // controller's last focused position.
                val targetPosition = resolvedPosition ?: controller.lastFocusedPosition
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                // Closest visible child to the target position, if any.
                var nearestVisible: Int? = null
                if (layoutManager != null) {
                    var bestDistance = Int.MAX_VALUE
                    var bestPosition = -1
                    // The loop scans attached children for the visible one closest to the target.
                    // With target 10 and visible positions 4 to 8, it picks 8, at distance 2.
                    // Because the comparison is strict, ties keep the child found first.
                    for (i in 0 until layoutManager.childCount) {
                        val child = layoutManager.getChildAt(i)
                        if (child != null && isViewVisible(child)) {
                            val position = layoutManager.getPosition(child)
                            if (position != -1) {
                                val distance = abs(position - targetPosition)
                                if (distance < bestDistance) {
                                    bestDistance = distance
                                    bestPosition = position
                                }
                            }
                        }
                    }
                    nearestVisible = bestPosition.takeIf { it != -1 }
                }

                // If no child is visible, or the layout manager is not a GridLayoutManager, the
                // controller's fallback position is used as the anchor.
                val anchorPosition = nearestVisible ?: controller.findFallbackPosition(recyclerView, adapter)
                controller.requestFocusNear(
                    key,
                    recyclerView,
                    adapter,
                    resolvedPosition ?: -1,
                    anchorPosition,
                    requestVersion
                )
            }
        }
    }
}

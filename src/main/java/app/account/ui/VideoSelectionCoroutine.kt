/*
 * Reads selectedVideo once, scans items, and either returns as soon as a match is found, which
 * keeps the selection, or writes selectedVideo once after the scan.
 */
package app.account.ui

import androidx.compose.runtime.MutableState
import com.dalnedex.app.data.model.response.FollowBangumiItem
import com.dalnedex.app.data.model.response.VideoItem
import kotlinx.coroutines.CoroutineScope

/**
 * Clears selectedVideo when its item is no longer in items. Kind 0 compares
 * FollowBangumiItem.seasonId with VideoItem.id, kind 1 falls back to ProfileMenu.HISTORY, and other kinds
 * match by bvid.
 */
class VideoSelectionCoroutine(
    val items: List<Any?>?,
    val selectedVideo: MutableState<Any?>,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val value = selectedVideo.value as VideoItem?
                if (value != null) {
                    // When items is empty, the scan is skipped and any selection is cleared.
                    if (items == null || !items.isEmpty()) {
                        for (item in items!!) {
                            // The first item whose seasonId equals the selected id ends the body
                            // and leaves the selection as it is.
                            if ((item as FollowBangumiItem).seasonId == value.id) {
                                return
                            }
                        }
                    }
                    // This is reached only when no item matched.
                    selectedVideo.value = null
                }
            }
            1 -> {
                val menuItems = ProfileMenu.entries
                // HISTORY is set without checking whether it is in items.
                if (!items!!.contains(selectedVideo.value as ProfileMenu)) {
                    selectedVideo.value = ProfileMenu.HISTORY
                }
            }
            else -> {
                val value = selectedVideo.value as VideoItem?
                if (value != null) {
                    // The key is bvid or, when bvid is blank, aid as text: a blank bvid with aid
                    // 42 gives "42".
                    var bvid = value.bvid
                    if (bvid.isBlank()) {
                        bvid = value.aid.toString()
                    }
                    if (items == null || !items.isEmpty()) {
                        for (item in items!!) {
                            item as VideoItem
                            // Each item gets the same key rule, so an item with a blank bvid and
                            // aid 42 matches the selection above.
                            var bvid1 = item.bvid
                            if (bvid1.isBlank()) {
                                bvid1 = item.aid.toString()
                            }
                            if (bvid1 == bvid) {
                                return
                            }
                        }
                    }
                    // No item had the same key, so the selection is cleared.
                    selectedVideo.value = null
                }
            }
        }
    }
}

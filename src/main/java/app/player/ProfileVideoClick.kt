package app.player

import android.net.Uri
import androidx.navigation.NavController
import app.deferred.NavStateHolder
import app.tabs.FeedTab
import app.util.media.AppUtils
import com.dalnedex.app.data.model.response.VideoItem

/**
 * The profile list's video click (DispatchLambda kind 1): (tab, video key, video). A watched video
 * resumes in the player; any other opens its detail.
 */
class ProfileVideoClick(
    val navState: NavStateHolder,
    val playbackNavigator: NavController,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val tab = p1 as FeedTab
        val videoKey = p2 as String
        val video = p3 as VideoItem
        // A positive view_at sends the item straight to the player route with a resume
        // position, skipping the detail.
        if (video.view_at > 0L) {
            val focusState = navState.detailReturnState
            // Focus is stored before navigating so the home grid can restore it when the
            // user comes back.
            focusState.saveHomeVideoFocus(tab, videoKey)
            focusState.clearDetailCommentFocus()
            val bvid = video.bvid
            val cid = video.cid
            val aid = video.aid
            val startSeconds = video.progress
            // Resume only when at least 5 seconds were watched.
            val startPositionSeconds = startSeconds.takeIf { it >= 5 }
            // A progress of 4 gives 0 ms and a progress of 90 gives 90000 ms; a missing
            // value also gives 0.
            val startPositionMs = (startPositionSeconds?.toLong() ?: 0L) * 1000L
            // The bvid is encoded so reserved characters cannot break the route's path or
            // query.
            val encodedBvid = Uri.encode(bvid)
            playbackNavigator.navigate(
                "video_player/" + encodedBvid + "?cid=" + cid + "&aid=" + aid +
                    "&startPositionMs=" + startPositionMs,
            )
        } else {
            // The focus is stored (as NavStateHolder.selectTab does) before the detail opens.
            AppUtils.openVideoDetail(playbackNavigator, video) { navState.selectTab(tab, videoKey) }
        }
        return Unit
    }
}

/*
 * Opens a video's detail screen through AppUtils.openVideoDetail, and kind decides which
 * StateResetAction goes with it. Kind 0, used by the home route, passes StateResetAction kind 2;
 * any other kind, such as the publisher route's kind 1, passes kind 1.
 */
package app.deferred

import com.dalnedex.app.data.model.response.VideoItem
import app.util.media.AppUtils
import androidx.navigation.NavHostController
import kotlin.jvm.functions.Function1

class VideoClickHandler(
    val state: NavStateHolder,
    val navController: NavHostController,
    val kind: Int,
) : Function1<VideoItem, Unit> {
    override fun invoke(p1: VideoItem) {
        when (kind) {
            0 -> AppUtils.openVideoDetail(
                navController,
                p1,
                StateResetAction(state, 2),
            )
            else -> AppUtils.openVideoDetail(
                navController,
                p1,
                StateResetAction(state, 1),
            )
        }
    }
}

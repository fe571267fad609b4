package app.util.media

import android.net.Uri
import androidx.navigation.NavController
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.HistoryCursorQuery
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object AppUtils {
    /**
     * Tries the keys in order and returns the first value that is a primitive with non-blank text,
     * numbers included. If none matches, the result is "".
     */
    @JvmStatic
    fun getFirstNonBlank(root: JsonObject, vararg keys: String): String =
        keys.firstNotNullOfOrNull { key ->
            (root[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        }.orEmpty()

    /**
     * Runs beforeNavigate, then opens the video's detail route. The bvid is URI-encoded so '/' or
     * '?' in it cannot split the route.
     */
    @JvmStatic
    fun openVideoDetail(navController: NavController, video: VideoItem, beforeNavigate: () -> Any?) {
        beforeNavigate()
        navController.navigate("video/" + Uri.encode(video.bvid))
    }

    /**
     * The history cursor for the next page; the first page (max and viewAt 0, business blank)
     * carries no cursor values.
     */
    @JvmStatic
    internal fun createPlaybackRange(max: Long, business: String, viewAt: Long): HistoryCursorQuery =
        HistoryCursorQuery(
            max = max.takeIf { it > 0 },
            viewAt = viewAt.takeIf { it > 0 },
            business = business.takeIf { it.isNotBlank() }
        )
}

package playback

import com.dalnedex.app.data.model.response.PlayUrlData
import kotlinx.coroutines.Deferred

/**
 * The play-url answer and the quality it was asked at.
 */
data class PreferredQuality(
    val playUrlData: PlayUrlData,
    val quality: Int,
)

/**
 * Asks at [systemQuality] first; when that fails, asks again at 64. The error of the last request
 * is thrown when none succeeds.
 */
suspend fun resolvePreferredQuality(
    systemQuality: Int,
    createRequest: (Boolean) -> Deferred<Result<Pair<PlayUrlData, Int>>>,
): PreferredQuality {
    val first = createRequest(true).await()
    val result = if (first.isFailure && systemQuality != 64) createRequest(false).await() else first
    val (playUrlData, quality) = result.getOrThrow()
    return PreferredQuality(playUrlData, quality)
}

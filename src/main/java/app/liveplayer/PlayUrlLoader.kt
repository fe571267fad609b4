/*
 * Fetches the room page at the preferred quality, then has the view model parse it for the
 * requested line. A failed fetch or an exception while parsing both yield a failed Result.
 */
package app.liveplayer

import com.dalnedex.app.data.model.response.LivePlayUrlData
import com.dalnedex.app.data.repository.LiveRepository
import live.LivePlayerViewModel

internal suspend fun resolvePlayUrl(
    viewModel: LivePlayerViewModel,
    baseRoomId: Long,
    preferredQuality: Int,
    lineKey: String,
    usePreferredLineFallback: Boolean
): Result<Any> =
    LiveRepository.fetchRoomPage(
        roomId = baseRoomId,
        qualityNumber = preferredQuality
    ).mapCatching { roomPage: LivePlayUrlData ->
        viewModel.parsePlayUrl(
            roomPage = roomPage,
            requestedLineKey = lineKey,
            usePreferredLineFallback = usePreferredLineFallback
        )
    }

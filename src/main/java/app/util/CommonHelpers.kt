package app.util

import com.dalnedex.app.data.model.response.BangumiPlayData
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.PlayUrlData

object CommonHelpers {
    /**
     * A bangumi play answer in the shape of a regular video's play-url data, with the saved
     * progress given by the caller.
     */
    fun toPlayUrlData(playInfo: BangumiPlayData, lastPlayTime: Int?, lastPlayCid: Long?): PlayUrlData =
        PlayUrlData(
            quality = playInfo.quality,
            format = playInfo.format,
            timelength = playInfo.timelength,
            acceptDescription = playInfo.acceptDescription,
            acceptQuality = playInfo.acceptQuality,
            durl = playInfo.durl,
            dash = playInfo.dash,
            supportFormats = playInfo.supportFormats,
            lastPlayTime = lastPlayTime,
            lastPlayCid = lastPlayCid
        )

    /**
     * The duration of the page with this cid in milliseconds (pages count seconds), or 0 when no
     * page has it.
     */
    fun findPageDurationMs(cid: Long, pages: List<Page>): Long =
        (pages.firstOrNull { it.cid == cid }?.duration ?: 0L) * 1000L
}

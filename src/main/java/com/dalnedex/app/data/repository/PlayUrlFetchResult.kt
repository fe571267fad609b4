/*
 * Pairs fetched play URL data with the PlayUrlSource that produced it.
 */
package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.PlayUrlData

data class PlayUrlFetchResult(
    val data: PlayUrlData,
    val source: PlayUrlSource
)

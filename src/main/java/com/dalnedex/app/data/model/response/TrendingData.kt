/*
 * A titled trending list of HotItem entries with its trackid.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class TrendingData(
    val title: String = "",
    val trackid: String = "",
    val list: List<HotItem> = emptyList()
)

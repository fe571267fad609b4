package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryListData(
    val cursor: Cursor? = null,
    val list: List<HistoryData> = emptyList()
) {
    /**
     * Paging cursor: the next page is requested with max, view_at and business.
     */
    @Serializable
    data class Cursor(
        val max: Long = 0L,
        @SerialName("view_at")
        val viewAt: Long = 0L,
        val business: String = "",
        val ps: Int = 0
    )
}

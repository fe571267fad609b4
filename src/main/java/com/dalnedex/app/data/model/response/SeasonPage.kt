/*
 * Season list paging from snake_case keys; pageNum defaults to 1 when missing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonPage(
    @SerialName("page_num")
    val pageNum: Int = 1,
    @SerialName("page_size")
    val pageSize: Int = 0,
    val total: Int = 0
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// 热搜关键词响应
@Serializable
data class HotSearchResponse(
    val code: Int = 0,
    val message: String = "",
    val data: HotSearchData? = null
)

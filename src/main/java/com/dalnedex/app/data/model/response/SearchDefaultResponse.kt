package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// ==================== 默认搜索推荐 ====================

@Serializable
data class SearchDefaultResponse(
    val code: Int = 0,
    val message: String = "",
    val data: SearchDefaultData? = null
)

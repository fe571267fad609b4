package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 分类搜索响应，result 的条目类型随 search_type 而定
 */
@Serializable
data class SearchPageResponse<T>(
    val code: Int = 0,
    val message: String = "",
    val data: SearchPageData<T>? = null
)

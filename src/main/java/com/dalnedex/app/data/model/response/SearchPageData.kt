package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 分类搜索结果页
 */
@Serializable
data class SearchPageData<T>(
    val page: Int = 1,
    val numResults: Int = 0,
    val numPages: Int = 0,
    val result: List<T> = emptyList()
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 分类搜索（视频）结果页
 */
@Serializable
data class SearchTypeData(
    val page: Int = 1,
    val numResults: Int = 0,
    val numPages: Int = 0,
    val result: List<SearchVideoItem> = emptyList()
)

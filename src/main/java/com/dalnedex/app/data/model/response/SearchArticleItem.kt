package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 搜索结果中的专栏（type=article）
 */
@Serializable
data class SearchArticleItem(
    val id: Long = 0L,
    val title: String = "",
    val desc: String = "",
    val mid: Long = 0L,
    val view: Int = 0,
    val image_urls: List<String> = emptyList()
)

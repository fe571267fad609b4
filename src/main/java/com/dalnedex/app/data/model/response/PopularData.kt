package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// 热门数据
@Serializable
data class PopularData(
    val list: List<PopularItem>? = null,
    val no_more: Boolean = false
)

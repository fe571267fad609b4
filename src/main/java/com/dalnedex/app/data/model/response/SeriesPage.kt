package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// 通用分页信息
@Serializable
data class SeriesPage(
    val num: Int = 1,    // 当前页码
    val size: Int = 30,  // 每页数量
    val total: Int = 0   // 总数
)

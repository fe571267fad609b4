package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// 热搜条目
@Serializable
data class HotItem(
    val keyword: String = "",
    val show_name: String = "",
    val icon: String = ""
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

// 动态摘要对象
@Serializable
data class SpaceDynamicOpusSummary(
    val text: String = "",
    val rich_text_nodes: List<SpaceDynamicRichText> = emptyList()
)

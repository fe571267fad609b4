package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播子分区；接口把 id 与 parent_id 发成字符串
 */
@Serializable
data class LiveAreaChild(
    @Serializable(with = FlexibleIntSerializer::class)
    val id: Int = 0,
    @SerialName("parent_id")
    @Serializable(with = FlexibleIntSerializer::class)
    val parentId: Int = 0,
    val name: String = "",
    @SerialName("parent_name")
    val parentName: String = "",
    val pic: String = ""
)

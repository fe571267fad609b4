package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 主播基本信息
 */
@Serializable
data class LiveAnchorBaseInfo(
    val uname: String = "",
    val face: String = ""
)

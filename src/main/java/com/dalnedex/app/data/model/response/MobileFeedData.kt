package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 手机端信息流返回体。
 */
@Serializable
data class MobileFeedData(
    val items: List<MobileFeedItem>? = null
)

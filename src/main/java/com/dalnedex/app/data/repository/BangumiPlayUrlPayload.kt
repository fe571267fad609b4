package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.BangumiVideoInfo

/** 番剧播放地址请求的返回结果。 */
data class BangumiPlayUrlPayload(
    val code: Int,
    val message: String,
    val videoInfo: BangumiVideoInfo?
)

package com.dalnedex.app.data.repository

import com.dalnedex.app.core.network.DanmakuApi

/**
 * The danmaku service for the protobuf view (dmWebView) and its JSON variant.
 */
internal val pbRetrofit: DanmakuApi
    get() = DanmakuApiHolder.primary

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 登录加密用的公钥与盐
 */
@Serializable
data class WebKeyData(
    val hash: String = "",
    val key: String = ""
)

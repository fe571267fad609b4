package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 二维码申请响应
 */
@Serializable
data class QrCodeResponse(
    val code: Int = 0,
    val message: String = "",
    val data: QrData? = null
)

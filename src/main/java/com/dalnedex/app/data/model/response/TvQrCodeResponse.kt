package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * TV 端二维码申请响应
 */
@Serializable
data class TvQrCodeResponse(
    val code: Int = 0,
    val message: String = "",
    val data: TvQrData? = null
)

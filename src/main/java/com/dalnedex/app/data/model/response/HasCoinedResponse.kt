/*
 * Decodes a coin-status reply, with data left null when the payload omits it.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
// 获取投币状态响应
data class HasCoinedResponse(
    val code: Int = 0,
    val message: String = "",
    val data: CoinedData? = null
)

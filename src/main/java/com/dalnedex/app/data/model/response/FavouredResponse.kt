/*
 * Envelope holding a nested favoured flag and count.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 是否已收藏响应
 */
@Serializable
data class FavouredResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Data? = null
) {
    /**
     * Missing fields read as not favoured, count 0.
     */
    @Serializable
    data class Data(
        val count: Int = 0,
        val favoured: Boolean = false
    )
}

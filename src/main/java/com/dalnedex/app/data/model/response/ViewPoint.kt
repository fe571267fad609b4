/*
 * Serializable highlight whose from and to values yield a length and millisecond bounds.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
/**
 * 精彩时刻数据类
 */
data class ViewPoint(
    val content: String = "",
    val from: Int = 0,
    val to: Int = 0,
    val imgUrl: String = "",
    val logoUrl: String = "",
    val type: Int = 0,
) {
    /**
     * For example, from 10 and to 25 gives 15.
     */
    val duration: Int
        get() = to - from

    /**
     * 1000L makes the product a Long, so large values cannot overflow Int.
     */
    val fromMs: Long
        get() = from * 1000L

    val toMs: Long
        get() = to * 1000L
}

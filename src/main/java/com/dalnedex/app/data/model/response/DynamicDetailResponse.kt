/*
 * Serializable envelope of code, message and optional DynamicDetailData; absent fields decode to
 * 0, empty text or null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicDetailResponse(
    val code: Int = 0,
    val message: String = "",
    val data: DynamicDetailData? = null
)

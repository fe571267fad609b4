/*
 * Response envelope of code, message and ArticleViewData; data stays null when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ArticleDetailResponse(
    val code: Int = 0,
    val message: String = "",
    val data: ArticleViewData? = null
)

/*
 * Serializable author record; mid, name and face fall back to zero or empty when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceArticleAuthor(
    val mid: Long = 0,
    val name: String = "",
    val face: String = ""
)

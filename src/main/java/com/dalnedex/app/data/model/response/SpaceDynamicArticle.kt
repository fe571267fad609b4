/*
 * An article attachment of a dynamic; property names are the JSON keys as written.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceDynamicArticle(
    val id: Long = 0,
    val title: String = "",
    val desc: String = "",
    val covers: List<String> = emptyList(),
    val jump_url: String = "",
    val label: String = ""
)

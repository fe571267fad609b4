/*
 * Decodes one period entry; any field missing from the input becomes zero or an empty string.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class PopularSeriesPeriod(
    val number: Int = 0,
    val subject: String = "",
    val status: Int = 0,
    val name: String = ""
)

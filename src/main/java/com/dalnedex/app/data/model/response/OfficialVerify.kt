/*
 * Decodes a type and description from JSON; a missing type key becomes -1.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OfficialVerify(
    val type: Int = -1,
    val desc: String = ""
)

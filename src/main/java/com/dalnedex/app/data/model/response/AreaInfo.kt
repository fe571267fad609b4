/*
 * Serializable id and name pair, with defaults filling in either field when it is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class AreaInfo(
    val id: Int = 0,
    val name: String = ""
)

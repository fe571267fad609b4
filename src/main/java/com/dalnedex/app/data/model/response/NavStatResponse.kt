/*
 * Same code-plus-data envelope as NavResponse, carrying optional NavStatData instead.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NavStatResponse(
    val code: Int = 0,
    val data: NavStatData? = null
)

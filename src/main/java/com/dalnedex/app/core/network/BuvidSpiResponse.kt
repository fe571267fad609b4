/*
 * Response code plus an optional BuvidSpiData; absent fields default to 0 and null.
 */
package com.dalnedex.app.core.network

import kotlinx.serialization.Serializable

@Serializable
data class BuvidSpiResponse(
    val code: Int = 0,
    val data: BuvidSpiData? = null
)

/*
 * Serializable pair of string fields b_3 and b_4, each defaulting to empty.
 */
package com.dalnedex.app.core.network

import kotlinx.serialization.Serializable

@Serializable
data class BuvidSpiData(
    val b_3: String = "",
    val b_4: String = ""
)

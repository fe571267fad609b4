package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * multiply is the number of coins already given.
 */
@Serializable
data class CoinedData(
    val multiply: Int = 0
)

/*
 * Counts for a story item; each missing count decodes as 0.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class StoryStat(
    val view: Int = 0,
    val like: Int = 0,
    val reply: Int = 0,
    val coin: Int = 0,
    val share: Int = 0
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One progressive (non-DASH) segment; length is in milliseconds.
 */
@Serializable
data class Durl(
    val order: Int = 0,
    val length: Long = 0L,
    val size: Long = 0L,
    val url: String = "",
    @SerialName("backup_url")
    val backupUrl: List<String>? = null
)

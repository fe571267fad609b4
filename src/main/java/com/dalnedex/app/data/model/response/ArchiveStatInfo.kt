/*
 * Serializable view count stored as a Long, which decodes to 0 when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ArchiveStatInfo(
    val view: Long = 0
)

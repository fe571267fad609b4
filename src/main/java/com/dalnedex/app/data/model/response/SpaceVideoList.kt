/*
 * Holds a decoded video list; if the vlist field is absent, it decodes as an empty list instead of
 * failing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceVideoList(
    val vlist: List<SpaceVideoItem> = emptyList()
)

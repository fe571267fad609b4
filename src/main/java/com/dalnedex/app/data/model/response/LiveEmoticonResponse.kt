/*
 * Unwraps the live emoticon reply, whose data holds an inner list of packages.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class LiveEmoticonResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Data? = null
) {
    /**
     * The packages sit one level down, under a second data key.
     */
    @Serializable
    data class Data(
        val data: List<LiveEmoticonData> = emptyList()
    )
}

package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing flag decodes to 0, the same as a cleared one.
 */
@Serializable
data class BangumiRights(
    @SerialName("allow_download")
    val allowDownload: Int = 0,
    @SerialName("area_limit")
    val areaLimit: Int = 0,
    @SerialName("can_watch")
    val canWatch: Int = 0,
    @SerialName("is_preview")
    val isPreview: Int = 0,
    val copyright: String = ""
)

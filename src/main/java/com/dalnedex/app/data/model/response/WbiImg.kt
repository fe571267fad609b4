package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * The two key images of the nav data; their file names are the wbi signing keys.
 */
@Serializable
data class WbiImg(
    val img_url: String = "",
    val sub_url: String = ""
)

/*
 * Holds a session account's name and picture fields, which default to empty strings when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SessionAccountInfo(
    val name: String = "",
    val pic_url: String = "",
    val face: String = ""
) {
    /**
     * Uses pic_url unless it is empty, else face; an empty pic_url with face "x" gives "x".
     */
    val avatarUrl: String
        get() = if (pic_url.isNotEmpty()) pic_url else face

}

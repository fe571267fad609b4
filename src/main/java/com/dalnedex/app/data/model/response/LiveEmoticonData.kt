/*
 * Holds one live emoticon package: its id, name, type and the emoticons it contains.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播表情包
 */
@Serializable
data class LiveEmoticonData(
    @SerialName("pkg_id")
    val pkgId: Long = 0L,
    @SerialName("pkg_name")
    val pkgName: String = "",
    @SerialName("pkg_type")
    val pkgType: Int = 0,
    val emoticons: List<Emoticon> = emptyList()
) {
    /**
     * One emoticon: its text, image url, unique key, width and height, each empty or 0 when
     * missing.
     */
    @Serializable
    data class Emoticon(
        val emoji: String = "",
        val url: String = "",
        @SerialName("emoticon_unique")
        val emoticonUnique: String = "",
        val width: Int = 0,
        val height: Int = 0
    )
}

package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 表情包
 */
@Serializable
data class EmoticonPkg(
    @SerialName("pkg_id")
    val pkgId: Long = 0L,
    @SerialName("pkg_name")
    val pkgName: String = "",
    val emoticons: List<EmoteInfo> = emptyList()
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 上传后的评论图片
 */
@Serializable
data class UploadCommentImageData(
    @SerialName("image_url")
    val imageUrl: String = "",
    @SerialName("image_width")
    val imageWidth: Int = 0,
    @SerialName("image_height")
    val imageHeight: Int = 0,
    @SerialName("img_size")
    val imgSize: Double = 0.0
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 评论图片上传响应
 */
@Serializable
data class UploadCommentImageResponse(
    val code: Int = 0,
    val message: String = "",
    val data: UploadCommentImageData? = null
)

/*
 * Snake-case JSON payload describing a comment picture, under a fixed serial name that keeps its
 * type identity independent of this class's package location.
 */
package com.dalnedex.app.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalnedex.app.data.repository.CommentRepository.CommentPicturePayload")
internal data class CommentPicturePayload(
    @SerialName("img_src") val imgSrc: String,
    @SerialName("img_width") val imgWidth: Int,
    @SerialName("img_height") val imgHeight: Int,
    @SerialName("img_size") val imgSize: Float
)

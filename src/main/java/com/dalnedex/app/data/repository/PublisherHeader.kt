package com.dalnedex.app.data.repository

/**
 * 投稿者信息
 */
data class PublisherHeader(
    val mid: Long,
    val name: String,
    val face: String
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 一页评论（或一条评论下的一页回复）
 */
@Serializable
data class ReplyData(
    val page: ReplyPage? = null,
    val cursor: ReplyCursor? = null,
    val replies: List<ReplyItem>? = null,
    val hots: List<ReplyItem>? = null,
    val upper: ReplyUpper? = null,
    @SerialName("top_replies")
    val topReplies: List<ReplyItem>? = null
) {
    /** All comments with their replies: the cursor's count, else the page's. */
    val allCount: Int
        get() = cursor?.allCount?.takeIf { it > 0 } ?: page?.acount ?: 0

    /** The replies under one root comment. */
    val subReplyCount: Int
        get() = page?.count ?: 0

    /** The UP's pinned comment first, then the other top comments, each once. */
    fun collectTopReplies(): List<ReplyItem> =
        (listOfNotNull(upper?.top) + topReplies.orEmpty()).distinctBy { it.rpid }
}

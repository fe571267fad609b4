package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.ReplyData

/**
 * The replies under one comment of a video, page by page.
 */
object CommentRepository {

    suspend fun loadReplies(oid: Long, rpid: Long, pn: Int, ps: Int): Result<ReplyData> =
        SubCommentsFetch(oid, 1, rpid, pn, ps).run()
}

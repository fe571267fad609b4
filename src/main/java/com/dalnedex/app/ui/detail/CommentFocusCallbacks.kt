package com.dalnedex.app.ui.detail

/**
 * Kept by the route table for the whole navigation graph: per video (bvid), the key the detail
 * page saved for coming back to it, such as the comment whose replies were opened.
 */
class CommentFocusCallbacks {
    private val positions = HashMap<String, Long>()

    fun savedPositionOf(bvid: String): Long? = positions[bvid]

    fun savePosition(bvid: String, position: Long) {
        positions[bvid] = position
    }
}

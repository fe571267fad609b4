package com.dalnedex.app.ui.detail

/**
 * Kept by the route table for the whole navigation graph: per video (bvid), the key the detail
 * page saved for coming back to it, such as the comment whose replies were opened.
 */
class CommentFocusCallbacks {
    private val positions = HashMap<String, Long>()

    /** A key of 0 (reset, or spent by the restore) reads as none. */
    fun savedPositionOf(bvid: String): Long? = positions[bvid]?.takeIf { it != 0L }

    fun savePosition(bvid: String, position: Long) {
        positions[bvid] = position
    }
}

/*
 * Maps each video search ordering to its order string, held in sortType.
 */
package com.dalnedex.app.data.model.response

/**
 * 视频搜索排序（order 参数）：综合、播放、发布时间、弹幕、收藏
 */
enum class SearchVideoOrder(val sortType: String) {
    TOTALRANK("totalrank"),
    CLICK("click"),
    PUBDATE("pubdate"),
    DM("dm"),
    STOW("stow")
}

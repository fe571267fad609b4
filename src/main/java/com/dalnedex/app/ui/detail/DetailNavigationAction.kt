/*
 * Builds navigation routes out of the detail page. One route opens a publisher page by mid. The
 * others open the video player for a bvid or a PGC episode, passing cid and aid as query
 * parameters and always starting at position 0.
 */
package com.dalnedex.app.ui.detail

import android.net.Uri
import androidx.navigation.NavController

// 跳转前把预览用的名称和头像存入当前页面的 SavedStateHandle
internal fun openPublisher(navController: NavController, mid: Long, name: String, face: String) {
    // The preview values go on the entry that is current before navigate runs, so they are stored
    // on the page being left.
    navController.currentBackStackEntry?.savedStateHandle?.set("publisher_preview_name", name)
    navController.currentBackStackEntry?.savedStateHandle?.set("publisher_preview_face", face)
    navController.navigate("publisher/$mid")
}

internal fun playVideo(navController: NavController, playBvid: String, aid: Long, cid: Long) {
    // Uri.encode lets any bvid fit into a single path segment of the route.
    navController.navigate("video_player/${Uri.encode(playBvid)}?cid=$cid&aid=$aid&startPositionMs=0")
}

// 番剧分集以 "ep" + 分集 id 作为 bvid 进入播放器
internal fun playPgcEpisode(navController: NavController, epId: Long, cid: Long, aid: Long) {
    val bvid = "ep$epId"
    navController.navigate("video_player/${Uri.encode(bvid)}?cid=$cid&aid=$aid&startPositionMs=0")
}

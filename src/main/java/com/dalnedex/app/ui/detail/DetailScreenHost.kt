package com.dalnedex.app.ui.detail

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.dalnedex.app.core.store.AppPreferenceStore
import kotlinx.serialization.json.Json

/**
 * Unknown fields are skipped. A null for a non-null field with a default, or an unknown enum
 * value, falls back to that default.
 */
val json: Json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

/**
 * 详情页宿主入口：注入导航控制器并组装各回调。
 */
@Composable
fun DetailContent(
    navController: NavController,
    id: String,
    danmakuConfig: CommentFocusCallbacks,
) {
    val context = LocalContext.current
    val returnHomeFlow = remember(context) { AppPreferenceStore.returnHomeOnBackFlow(context) }
    // This starts as false, so back pops the stack until the preference is first read.
    val returnHomeOnBack = returnHomeFlow.collectAsStateWithLifecycle(false)
    val onBackAction: () -> Unit = remember(navController, returnHomeOnBack) {
        {
            if (returnHomeOnBack.value) {
                // As DetailNavAction kind 2: back to the home entry on the stack,
                // else a single-top home (DetailActionHandler kind 10).
                if (!navController.popBackStack("home", false)) {
                    navController.navigate("home", DetailActionHandler(10) as NavOptionsBuilder.() -> Unit)
                }
            } else {
                navController.popBackStack()
            }
        }
    }
    val onUpClick: (Long, String, String) -> Unit = remember(navController) {
        { mid, name, face -> openPublisher(navController, mid, name, face) }
    }
    val savedPosition = danmakuConfig.savedPositionOf(id)
    val onPositionSaved: (Long) -> Unit = remember(danmakuConfig, id) {
        { position -> danmakuConfig.savePosition(id, position) }
    }
    // Selecting the video already shown resets its saved position to zero instead of opening it
    // again.
    val onRelatedVideoClick: (String) -> Unit = remember(danmakuConfig, id, navController) {
        { bvid ->
            if (bvid == id) {
                danmakuConfig.savePosition(id, 0L)
            } else {
                navController.navigate("video/$bvid")
            }
        }
    }
    // Arguments come in bvid, aid, cid order; a page of the video plays by its own cid. The key
    // saved for the page is the comment whose replies were opened, not a position: play starts at
    // 0, and the player offers the saved progress itself.
    val onResumePlay: (String, Long, Long) -> Unit = remember(navController, danmakuConfig) {
        { bvid, aid, cid -> playVideo(navController, bvid, aid, cid) }
    }
    val onOpenReplies: (Long, Long, String) -> Unit = remember(navController, id) {
        { oid, rootId, rootReplyJson ->
            // The root reply is stored in the saved state of this (the detail) entry before
            // navigating; the reply thread reads it from its previous back stack entry.
            navController.currentBackStackEntry?.savedStateHandle?.set("video_detail_root_reply_json", rootReplyJson)
            navController.navigate("video/${Uri.encode(id)}/comment_replies?aid=$oid&rootRpid=$rootId")
        }
    }

    DetailScreen(
        id,
        onBackAction,
        onUpClick,
        savedPosition,
        onPositionSaved,
        onRelatedVideoClick,
        onResumePlay,
        onOpenReplies,
    )
}

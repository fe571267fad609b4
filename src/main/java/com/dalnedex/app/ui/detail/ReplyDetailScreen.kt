package com.dalnedex.app.ui.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.ReplyItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reply thread of one root comment (route video/{bvid}/comment_replies): a header with 返回, the
 * root comment, one page of its replies and a pager. item is the root comment when the detail page
 * handed it over; otherwise it comes with the first page.
 */
@Composable
fun ReplyDetailScreen(
    bvid: String,
    aid: Long,
    rootRpid: Long,
    initialRootReply: ReplyItem?,
    onBack: () -> Unit,
) {
    val viewModel: CommentRepliesViewModel = viewModel()
    val state = viewModel.stateFlow.collectAsState().value as CommentRepliesUiState
    // Built once with no inputs, so the list's initial position never follows bvid or rootRpid.
    val listState = rememberLazyListState()
    // The effect keys include bvid and item?.rpid. A different root reply therefore reloads even
    // when aid and rootRpid match.
    LaunchedEffect(bvid, aid, rootRpid, initialRootReply?.rpid) {
        viewModel.load(aid, rootRpid, initialRootReply)
    }
    BackHandler(onBack = onBack)
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF121214))) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 56.dp, top = 48.dp, end = 48.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            item { ReplyDetailHeader(onBack) }
            val root = state.rootComment ?: initialRootReply
            if (root != null) {
                item { ReplyCard(root, isRoot = true) }
            }
            when {
                state.isLoading && state.items.isEmpty() -> item { ReplyMessage("加载中...") }
                state.errorMessage != null && state.items.isEmpty() -> item { ReplyMessage(state.errorMessage ?: "") }
                state.items.isEmpty() -> item { ReplyMessage("暂无回复") }
            }
            items(state.items, key = { it.rpid }) { reply -> ReplyCard(reply, isRoot = false) }
            item {
                ReplyPager(
                    state.currentPage,
                    state.totalPages,
                    remember(state, viewModel) { DetailIndexStepper(0, state, viewModel) },
                    remember(state, viewModel) { DetailIndexStepper(1, state, viewModel) },
                )
            }
        }
    }
}

@Composable
private fun ReplyDetailHeader(onBack: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Surface(onClick = onBack) {
            Text("返回", color = Color.White, fontSize = 14.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
        Text("评论回复", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun ReplyMessage(text: String) {
    Text(text, color = Color(0xFFB7B7B7), fontSize = 14.sp)
}

@Composable
private fun ReplyCard(item: ReplyItem, isRoot: Boolean) {
    // ctime is in seconds. A ctime of 0 or below gives an empty string, which hides the time.
    val timeText = remember(item.ctime) {
        if (item.ctime <= 0L) "" else SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(Date(item.ctime * 1000L))
    }
    Surface(onClick = {}, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(item.member.uname.ifBlank { "认证用户" }, color = if (isRoot) Color(0xFFFB7299) else Color.White,
                    fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                if (timeText.isNotEmpty()) {
                    Text(timeText, color = Color(0xFFB7B7B7), fontSize = 12.sp)
                }
            }
            Text(item.content.message, color = Color.White, fontSize = 15.sp)
            Text("赞 ${item.like}", color = Color(0xFFB7B7B7), fontSize = 12.sp)
        }
    }
}

/**
 * Pager row: a page label on one side, previous and next buttons on the other. A totalPages below
 * 1 is shown as 1, and a button at either end is left out.
 */
@Composable
private fun ReplyPager(page: Int, totalPages: Int, onPrevious: () -> Any?, onNext: () -> Any?) {
    val pageCount = if (totalPages < 1) 1 else totalPages
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text("第 $page / $pageCount 页", color = Color(0xFFB7B7B7), fontSize = 13.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (page > 1) {
                Surface(onClick = { onPrevious() }) {
                    Text("上一页", color = Color.White, fontSize = 14.sp,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                }
            }
            if (page < pageCount) {
                Surface(onClick = { onNext() }) {
                    Text("下一页", color = Color.White, fontSize = 14.sp,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                }
            }
        }
    }
}

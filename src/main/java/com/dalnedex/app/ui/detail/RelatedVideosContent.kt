/*
 * Builds two composable content lambdas, one for a related-videos block inside BoxWithConstraints
 * and one for a User-Agent row in a settings list. The related block sizes four cards from the
 * available width. It maps related videos into VideoItem cards and sends play and favorite clicks
 * back to the source RelatedVideo through a key lookup. The settings row shows a
 * whitespace-collapsed preview of the current agent. On click, it copies that value into a draft
 * state and then marks the editor visible.
 */
package com.dalnedex.app.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.dalnedex.app.data.model.response.RelatedVideo
import com.dalnedex.app.data.model.response.VideoItem
import app.flow.BlockRenderer
import widgets.VideoCardRow

/**
 * 相关视频区域：有数据时显示卡片行，加载中显示占位卡片，否则显示空提示。
 */
fun relatedVideosContent(
    videos: List<RelatedVideo>,
    modifier: Modifier,
    onVideoClick: (VideoItem) -> Unit,
    onRetry: (VideoItem) -> Unit,
    onPlay: (RelatedVideo) -> Unit,
    onFavorite: (RelatedVideo) -> Unit,
    hasRelated: Boolean,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    // 四列卡片，扣除 48dp 后均分可用宽度
    val itemWidth = (maxWidth - 48.dp) / 4
    if (videos.isNotEmpty()) {
        // This is cached per videos list, so recomposition does not rebuild the card models.
        val videoItems = remember(videos) {
            videos.map { video ->
                VideoItem(
                    video.aid,
                    video.bvid,
                    aid = video.aid,
                    cid = video.cid,
                    title = video.title,
                    pic = video.pic,
                    owner = video.owner,
                    stat = video.stat,
                    duration = video.duration,
                )
            }
        }
        // 以 bvid 为键（为空时退回 aid），用于从卡片反查原始相关视频
        val relatedByKey = remember(videos) {
            // associateBy keeps the last video for a duplicate key. For example, a blank bvid with
            // aid 42 gives the key "42".
            videos.associateBy { video -> video.bvid.ifBlank { video.aid.toString() } }
        }
        // The card index is ignored, and a card whose key has no match in the map calls nothing.
        val onItemPlay: (VideoItem, Int) -> Unit = remember(relatedByKey, onPlay) {
            { item, _ -> relatedByKey[item.bvid.ifBlank { item.aid.toString() }]?.let(onPlay) }
        }
        // This uses the same key rule as play, so both lookups must stay in step with how
        // relatedByKey builds its keys.
        val onItemFavorite: (VideoItem, Int) -> Unit = remember(relatedByKey, onFavorite) {
            { item, _ -> relatedByKey[item.bvid.ifBlank { item.aid.toString() }]?.let(onFavorite) }
        }
        // The row height follows the card width. With maxWidth 1000dp, itemWidth is (1000 - 48) /
        // 4 = 238dp, and the height is 238 * 0.7 + 92 = 258.6dp.
        VideoCardRow(
            videoItems,
            itemWidth,
            Modifier.fillMaxWidth().height(itemWidth * 0.7f + 92.dp).then(modifier),
            PaddingValues(0.dp),
            maxWidth,
            onVideoClick,
            onRetry,
            onItemPlay,
            onItemFavorite,
        )
    } else if (hasRelated) {
        // Shown while hasRelated is true but the list is still empty.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Four skeleton cards, matching the four-column width, spaced 16dp apart.
            repeat(4) {
                VideoCardSkeleton(Modifier.width(itemWidth))
            }
        }
    } else {
        // Reached only when the list is empty and hasRelated is false.
        EmptyHint("暂无相关视频")
    }
}

/**
 * 设置列表中的 User-Agent 条目。
 */
fun userAgentSettingItem(
    isFocused: Boolean,
    focusTarget: (String, Modifier) -> Modifier,
    modifier: Modifier,
    focusRequester: FocusRequester,
    userAgent: State<String>,
    userAgentDraft: MutableState<String>,
    editorVisible: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    // 折叠空白后截取前 52 个字符作为预览
    val currentLabel = "当前：" + Regex("\\s+").replace(userAgent.value.trim(), " ").take(52)
    val valueLabel = if (
        userAgent.value ==
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"
    ) "默认" else "自定义"
    val itemModifier = focusTarget("settings_user_agent", modifier.focusRequester(focusRequester))
    val onClick: () -> Unit = remember(userAgent) {
        {
            // The saved text is read at click time, so the latest value is used even though this
            // lambda is rebuilt only for a new userAgent state. The text is handed to the draft
            // before the editor opens.
            userAgentDraft.value = userAgent.value
            // Nothing in this row sets editorVisible back to false.
            editorVisible.value = true
        }
    }
    BlockRenderer.SettingsRow(
        "User-Agent",
        currentLabel,
        valueLabel,
        isFocused,
        itemModifier,
        onClick = onClick,
    )
}

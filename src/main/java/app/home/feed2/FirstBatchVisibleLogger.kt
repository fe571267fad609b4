/*
 * The one-frame wait holds the event until the next frame after content starts. The logged count
 * is the recommend list size passed in.
 */
package app.home.feed2

import androidx.compose.runtime.withFrameNanos
import app.tabs.FeedTab
import app.diagnostics.DiagnosticLog

/**
 * 仅在推荐 Tab 且首批内容已开始显示时，等待一帧后记录 home_first_batch_visible 事件。
 */
internal suspend fun logFirstBatchVisible(
    selectedTab: FeedTab,
    contentStarted: Boolean,
    recommendListSize: Int
) {
    if (selectedTab != FeedTab.RECOMMEND || !contentStarted) return
    withFrameNanos { }
    DiagnosticLog.log("home_first_batch_visible", "count=$recommendListSize")
}

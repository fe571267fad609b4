/*
 * Draws one menu-item body chosen by an integer kind inside a composable: kinds 0 to 3 show a
 * titled help tip through SurfaceRenderer.tipItem, kind 4 shows a warning paragraph, and every
 * other kind is handed to SearchLabelRenderer.
 */
package app.account.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class MenuItemRenderer(val type: Int) {
    @Composable
    operator fun invoke() {
        when (type) {
            0 -> SurfaceRenderer.tipItem("播放器控制栏", "播放器控制栏有三种显示状态：隐藏（仅显示画面）、可见（显示进度条和操作按钮）、面板打开（显示清晰度/倍速等设置选项）。按方向键上/下在进度条和操作按钮间切换，按确认键打开设置面板。控制栏会在一段时间无操作后自动隐藏。")
            1 -> SurfaceRenderer.tipItem("返回时自动恢复位置", "从详情页或播放器返回首页时，会自动恢复到之前浏览的视频卡片位置，无需重新查找。切换 Tab 后再切回，焦点也会恢复到离开时的位置。弹窗关闭后焦点会回到触发弹窗的按钮上。")
            2 -> SurfaceRenderer.tipItem("自动加载更多", "视频网格向下滚动到接近底部时会自动加载下一页内容。首页刷新数量可在设置中调整（10~40 条），推荐页数据源也可在设置中切换。")
            3 -> SurfaceRenderer.tipItem("播放结束行为", "视频播放结束后的行为可在设置中配置：停留等待手动操作 / 自动播放下一分P / 单集循环 / 自动返回上一页。默认为停留模式，适合连续手动选择。")
            // A bare paragraph with no title, in semi-transparent white at 14 sp, unlike the tip
            // layout of kinds 0 to 3.
            4 -> Text("该操作将清空本地记录的近期观看画像与“不感兴趣”视频列表，推荐偏好算法将重置到初始状态重新学习。", color = Color(0xB3FFFFFF), fontSize = 14.sp)
            // The search kinds (5 and up) are SearchLabelRenderer's.
            else -> SearchLabelRenderer(type)()
        }
    }
}

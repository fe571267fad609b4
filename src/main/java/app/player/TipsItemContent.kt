/*
 * Draws one list item for a tips and help screen, picked by a fixed index. TipsItemContent keeps
 * the index and builds a composable lambda around TipsItem. Its invoke hands that lambda the item,
 * the composer and the change flags. TipsItem then chooses a branch: footer text, nothing, centred
 * loading labels, two button labels, a coloured divider, or section titles and tip entries drawn
 * through SurfaceRenderer. The item must have the type its index expects: a BoxScope for 3 to 5
 * and a Color for 8.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.account.ui.SurfaceRenderer
import graphics.ColorPalette
import style.Dimens

/**
 * Composable bodies for the tips, help and loading-state list items; [itemIndex] selects which one is drawn.
 */
class TipsItemContent(val itemIndex: Int) : Function3<Any, Composer, Int, Unit> {
    /**
     * The lambda captures itemIndex and is built once per instance, so every invoke on the same
     * instance draws the same branch.
     */
    private val content: @Composable (Any) -> Unit = { item -> TipsItem(itemIndex, item) }

    /**
     * item is read only by cases 3, 4, 5 and 8; every other case ignores it. number carries the
     * caller's change flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: Any,
        composer: Composer,
        number: Int
    ) {
        // A composable lambda is compiled to a ComposableLambda taking the composer and changed
        // flags after its own argument.
        (content as ComposableLambda).invoke(item, composer, number)
    }
}

/**
 * Indices 0 to 28 each have their own branch. Any other value goes to the else entry, for example
 * -1 or 29.
 */
@Composable
private fun TipsItem(itemIndex: Int, item: Any) {
    when (itemIndex) {
        // Cases 0 and 1 differ only in the string passed to ListFooter.footerText, and neither
        // reads item.
        0 -> ListFooter.footerText("正在加载更多...")

        1 -> ListFooter.footerText("已经到底了")

        // Draws nothing.
        2 -> {}

        // Cases 3, 4 and 5 share one layout and differ only in their string.
        3 -> {
            // The cast throws ClassCastException if the caller passes anything other than the
            // enclosing BoxScope. The scope is needed because Modifier.align is only available
            // inside it.
            val surfaceScope = item as BoxScope
            // The colour is read from the theme in effect during composition, so the label follows
            // whatever colour scheme is provided above it.
            val secondaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant
            // Here the modifier is built after the colour, while cases 4 and 5 build it first.
            // Neither step depends on the other, so the order has no effect.
            val modifier = with(surfaceScope) { Modifier.align(Alignment.Center) }
            Text(
                "加载动态、直播与关注...",
                modifier,
                secondaryTextColor
            )
        }

        4 -> {
            val surfaceScope = item as BoxScope
            val modifier = with(surfaceScope) { Modifier.align(Alignment.Center) }
            val secondaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant
            Text(
                "正在加载直播列表...",
                modifier,
                secondaryTextColor
            )
        }

        5 -> {
            val surfaceScope = item as BoxScope
            val modifier = with(surfaceScope) { Modifier.align(Alignment.Center) }
            val secondaryTextColor = MaterialTheme.colorScheme.onSurfaceVariant
            Text(
                "正在加载热门内容...",
                modifier,
                secondaryTextColor
            )
        }

        // The positional padding arguments are horizontal then vertical, so 16 dp sits on each
        // side and 8 dp above and below. No colour is passed, so the text keeps Text's default
        // colour.
        6 -> Text(
            "重新加载",
            Modifier.padding(16.dp, 8.dp)
        )

        // 18 dp horizontal and 12 dp vertical padding. Unlike case 6, the label colour comes from
        // ColorPalette.buttonLabel.
        7 -> {
            // Emits a box layout node around the label.
            Box(Modifier.padding(18.dp, 12.dp), contentAlignment = Alignment.TopStart) {
                // The label is the box's child. Its own modifier is empty because the padding
                // sits on the box.
                Text(
                    "刷新二维码",
                    color = ColorPalette.buttonLabel
                )
            }
        }

        8 -> {
            // Throws ClassCastException unless the item is a Color. It fills the divider.
            val color = item as Color
            // The divider is drawn at full width and at Dimens.dividerThickness high, with a
            // rectangle shape filled with the color; the horizontal padding stays at its
            // default.
            Box(
                Modifier
                    .padding(vertical = Dimens.dividerSpacing)
                    .fillMaxWidth(1.0f)
                    .height(Dimens.dividerThickness)
                    .background(color, RectangleShape)
            )
        }

        // SurfaceRenderer.tipItem takes a title first and a body second, here and in every later
        // tip entry.
        9 -> SurfaceRenderer.tipItem(
            "当前没有可切换账号",
            "退出后可以重新扫码登录"
        )

        // Cases 10 and 11 are back-to-back section titles with nothing between them. The entries
        // from 12 to 21 follow them.
        10 -> SurfaceRenderer.sectionTitle("常见问题与建议")

        11 -> SurfaceRenderer.sectionTitle("D-Pad 方向键操作")

        12 -> SurfaceRenderer.tipItem(
            "焦点似乎消失了怎么办",
            "偶尔焦点可能因界面刷新而短暂不可见，稍等片刻会自动恢复。如果长时间无响应，可尝试按返回键回到上一级再重新进入，或按方向键任意方向重新获取焦点。"
        )

        13 -> SurfaceRenderer.tipItem(
            "视频加载缓慢或失败",
            "可尝试在设置中切换推荐页数据源（网页端/移动端）。如果使用双栈网络遇到异常，可开启\"仅允许使用 IPv4\"选项。清除缓存也可能解决部分加载问题。"
        )

        14 -> SurfaceRenderer.tipItem(
            "弹幕显示异常",
            "弹幕设置可在\"我的\"→\"弹幕设置\"中调整，包括字体大小、透明度、显示区域等。播放进度变化时弹幕可能短暂延迟出现，属于正常现象。"
        )

        15 -> SurfaceRenderer.tipItem(
            "音量忽大忽小",
            "可在设置中开启\"音量均衡\"功能，系统会自动调整不同视频的音量差异。如果整体音量偏大或偏小，可使用\"应用音量校准\"单独调节应用输出音量，不影响电视系统音量。"
        )

        16 -> SurfaceRenderer.tipItem(
            "想从上次位置继续观看",
            "确保设置中\"自动跳到上次播放位置\"已开启。打开视频时会自动从上次中断处继续播放。此功能依赖本地观看记录，开启隐私无痕模式后不会记录播放进度。"
        )

        17 -> SurfaceRenderer.tipItem(
            "确认键 — 选择与进入",
            "按确认键（D-Pad 中心键 / Enter）可进入当前焦点所在的内容，如打开视频详情、进入播放器、切换设置项等。在顶部 Tab 栏移动焦点时会直接切页，无需额外按确认键确认。"
        )

        18 -> SurfaceRenderer.tipItem(
            "长按确认键 — 长按操作",
            "在视频卡片上长按确认键可触发上下文菜单（如加入稍后再看、不感兴趣等）。在详情页操作按钮上长按确认键约 1.5 秒可触发一键三连（点赞、投币、收藏）。"
        )

        19 -> SurfaceRenderer.tipItem(
            "长按方向键 — 快速滚动",
            "在视频网格中长按上下方向键可快速连续滚动浏览更多内容。在播放器中长按左/右方向键可持续快进或快退，松开后定位到目标位置。"
        )

        20 -> SurfaceRenderer.tipItem(
            "返回键 — 层级返回",
            "按返回键可逐层返回上一级界面：播放器 → 详情页 → 首页。在弹窗或菜单中按返回键可关闭当前弹窗。在播放器中，返回键会依次关闭面板 → 关闭调试信息 → 隐藏控制栏 → 退出播放器。"
        )

        21 -> SurfaceRenderer.tipItem(
            "边界行为 — 焦点不会跑丢",
            "在列表或 Tab 的边缘继续按方向键，焦点会停留在当前项，不会跑到不可控的区域。即使焦点意外离开当前界面，也会自动恢复到合理位置。"
        )

        // Starts the group of entries 23 to 27.
        22 -> SurfaceRenderer.sectionTitle("快捷功能")

        23 -> SurfaceRenderer.tipItem(
            "播放/暂停",
            "在播放器中按确认键或媒体播放键可切换播放与暂停状态。当控制栏隐藏时，按确认键会先显示控制栏，再按切换播放。"
        )

        24 -> SurfaceRenderer.tipItem(
            "快进 / 快退",
            "在播放器中按左/右方向键可步进快退 10 秒。长按左/右方向键或快退/快进媒体键可持续快进快退，松开后自动定位。短视频快进速度约 4 秒/秒，长视频约 10 秒遍历全片。"
        )

        25 -> SurfaceRenderer.tipItem(
            "MENU 键 — 刷新与菜单",
            "在首页视频网格中按 MENU 键可触发刷新当前推荐内容。在直播播放器中按 MENU 键可显示控制面板。"
        )

        26 -> SurfaceRenderer.tipItem(
            "赞助片段跳过",
            "当播放器检测到赞助商片段时，屏幕上会显示跳过提示。按确认键可立即跳过该片段，按返回键可关闭提示继续观看。"
        )

        27 -> SurfaceRenderer.tipItem(
            "扫码登录",
            "未登录时，\"我的\"页面右侧会显示登录二维码。使用手机 APP 扫码即可登录，登录成功后页面状态自动刷新，无需手动操作。"
        )

        // The last numbered case. Every index above it falls through to the else entry below.
        28 -> SurfaceRenderer.sectionTitle("核心功能逻辑")

        else -> SurfaceRenderer.tipItem(
            "首页导航流程",
            "首页由顶部 Tab 栏、二级分类 Tab 和视频网格三层组成。在顶部 Tab 左右移动可直接切换主分类（推荐、热门、直播等），按方向键下进入二级分类或视频网格。从网格按方向键上可逐层返回顶部 Tab。"
        )
    }
}

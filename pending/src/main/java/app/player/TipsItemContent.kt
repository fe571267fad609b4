package app.player

import app.account.ui.SurfaceRenderer
import app.ui.layout.BoxLayout
import app.ui.layout.PaddingModifiers
import app.ui.layout.SizeModifiers
import app.ui.layout.SurfaceScope
import drawing.Backgrounds
import functions.Callback3
import graphics.ColorPalette
import graphics.Shapes
import modifiers.Alignment
import modifiers.Modifier
import modifiers.ModifierCompose
import nodes.ComposeNodeFactories
import runtime.Composer
import runtime.ComposerImpl
import runtime.NodeUpdater
import style.Dimens
import style.ViewState
import ui.selection.NavigationState
import ui.selection.TextComposable
import ui.selection.ThemeLocals

/**
 * Composable bodies for the tips, help and loading-state list items; [itemIndex] selects which one is drawn.
 */
class TipsItemContent(val itemIndex: Int) : Callback3<Any, Composer, Int, Unit> {

    /**
     * item is read only by cases 3, 4, 5 and 8; every other case ignores it. number carries the
     * caller's change flags, and cases 3, 4, 5 and 8 may add bits to it before calling
     * shouldExecute.
     */
    override fun invoke(
        item: Any,
        composer: Composer,
        number: Int
    ) {
        // Any index outside 0 to 28, including negatives, falls to the else branch and draws the
        // home navigation tip instead of failing.
        when (itemIndex) {
            0 -> {
                // The cast throws ClassCastException for any other Composer implementation, and
                // every branch relies on it.
                val composerImpl = composer as ComposerImpl

                // Bit 0 forces execution; otherwise the group is skipped when its inputs are unchanged.
                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    ListFooter.footerText("正在加载更多...", composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            1 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    ListFooter.footerText("已经到底了", composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            2 -> {
                val composerImpl = composer as ComposerImpl

                // Draws nothing; only the skip bookkeeping is done.
                if (!composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    composerImpl.skipToGroupEnd()
                }
            }

            3 -> {
                // Throws ClassCastException unless this slot is handed a SurfaceScope.
                val surfaceScope = item as SurfaceScope
                var changedFlags = number
                // If bits 1 and 2 are both clear, the caller has not said whether surfaceScope
                // changed, so the composer is asked. 4 marks it changed and 2 marks it unchanged.
                // For example, number 16 with an unchanged scope becomes 18.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposerImpl).changed(surfaceScope)) 4 else 2
                }
                val composerImpl = composer as ComposerImpl

                // Mask 0x13 also takes in the scope bits. 18 and 0x13 is 18, which gives false,
                // and 20 and 0x13 is 16, which gives true. Bit 0 is still passed on its own as the
                // first argument.
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    val secondaryTextColor =
                        (composerImpl.consume(ThemeLocals.localColors) as NavigationState).secondaryTextColor()
                    // Centring inside the enclosing surface is the only use of surfaceScope here.
                    val modifier = surfaceScope.align(Alignment.center)
                    TextComposable.text(
                        "加载动态、直播与关注...",
                        modifier,
                        secondaryTextColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        6,
                        0,
                        131064
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            4 -> {
                val surfaceScope = item as SurfaceScope
                var changedFlags = number
                // Same change check as case 3, which adds 4 when the scope changed and 2 when it
                // did not.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposerImpl).changed(surfaceScope)) 4 else 2
                }
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    val modifier = surfaceScope.align(Alignment.center)
                    val secondaryTextColor =
                        (composerImpl.consume(ThemeLocals.localColors) as NavigationState).secondaryTextColor()
                    TextComposable.text(
                        "正在加载直播列表...",
                        modifier,
                        secondaryTextColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        6,
                        0,
                        131064
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            5 -> {
                val surfaceScope = item as SurfaceScope
                var changedFlags = number
                // Same change check as case 3.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposerImpl).changed(surfaceScope)) 4 else 2
                }
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    val modifier = surfaceScope.align(Alignment.center)
                    val secondaryTextColor =
                        (composerImpl.consume(ThemeLocals.localColors) as NavigationState).secondaryTextColor()
                    TextComposable.text(
                        "正在加载热门内容...",
                        modifier,
                        secondaryTextColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerImpl,
                        6,
                        0,
                        131064
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            6 -> {
                val composerImpl = composer as ComposerImpl

                // Mask 0x11 keeps only bits 0 and 4. 16 gives false, while 0 and 17 give true.
                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    TextComposable.text(
                        "重新加载",
                        PaddingModifiers.padding(Modifier.empty, 16, 8),
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        54,
                        0,
                        131068
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            7 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    // The modifier, measure policy, key hash and local map are all taken before
                    // the node is started. This means the key hash is the one at the enclosing
                    // position.
                    val paddedModifier = PaddingModifiers.padding(Modifier.empty, 18, 12)
                    val measurePolicy = BoxLayout.measurePolicy(Alignment.topStart, false)
                    val hashCode = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materializedModifier = ModifierCompose.materialize(paddedModifier, composer)
                    val nodeFactory = ComposeNodeFactories.nodeFactory

                    // Emits a box layout node around the label.
                    composerImpl.startReusableNode()
                    // A node is created only while inserting new content. On recomposition the
                    // node already in the slot is reused, and the sets below update it in place.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The order of these writes is kept: measure policy, local map and key hash
                    // are set first, then onAttach runs, and only then is the modifier set.
                    NodeUpdater.set(measurePolicy, composer, ComposeNodeFactories.setMeasurePolicy)
                    NodeUpdater.set(localMap, composer, ComposeNodeFactories.setLocalMap)
                    NodeUpdater.set(hashCode, composer, ComposeNodeFactories.setKeyHash)
                    NodeUpdater.applyUpdate(composer, ComposeNodeFactories.onAttach)
                    NodeUpdater.set(materializedModifier, composer, ComposeNodeFactories.setModifier)

                    // The text is emitted between startReusableNode and end, so the label becomes
                    // the box's child. Its own modifier is null because the padding sits on the
                    // box.
                    TextComposable.text(
                        "刷新二维码",
                        null,
                        ColorPalette.buttonLabel,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        390,
                        0,
                        131066
                    )
                    // This closes the node opened by startReusableNode. Dropping it, or moving it
                    // above the text, would leave the composer's groups unbalanced.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            8 -> {
                // Throws ClassCastException unless the item is a ViewState. Its color fills the
                // divider.
                val viewState = item as ViewState
                var changedFlags = number
                // Same change check as the surface cases, applied here to viewState.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if ((composer as ComposerImpl).changed(viewState)) 4 else 2
                }
                val composerImpl = composer as ComposerImpl

                // The divider is drawn at full width and at Dimens.dividerThickness high, with a
                // rectangle shape filled with viewState.color.
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    // Divider line; mask 1 leaves the first padding value at its default.
                    BoxLayout.box(
                        Backgrounds.background(
                            SizeModifiers.height(
                                SizeModifiers.fillWidth(
                                    PaddingModifiers.paddingWithDefaults(
                                        Modifier.empty,
                                        0.0f,
                                        Dimens.dividerSpacing,
                                        1
                                    ),
                                    1.0f
                                ),
                                Dimens.dividerThickness
                            ),
                            viewState.color,
                            Shapes.rectangle
                        ),
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            9 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "当前没有可切换账号",
                        "退出后可以重新扫码登录",
                        false,
                        null,
                        false,
                        composer,
                        54, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            10 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.sectionTitle("常见问题与建议", composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            11 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.sectionTitle("D-Pad 方向键操作", composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            12 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "焦点似乎消失了怎么办",
                        "偶尔焦点可能因界面刷新而短暂不可见，稍等片刻会自动恢复。如果长时间无响应，可尝试按返回键回到上一级再重新进入，或按方向键任意方向重新获取焦点。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            13 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "视频加载缓慢或失败",
                        "可尝试在设置中切换推荐页数据源（网页端/移动端）。如果使用双栈网络遇到异常，可开启\"仅允许使用 IPv4\"选项。清除缓存也可能解决部分加载问题。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            14 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "弹幕显示异常",
                        "弹幕设置可在\"我的\"→\"弹幕设置\"中调整，包括字体大小、透明度、显示区域等。播放进度变化时弹幕可能短暂延迟出现，属于正常现象。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            15 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "音量忽大忽小",
                        "可在设置中开启\"音量均衡\"功能，系统会自动调整不同视频的音量差异。如果整体音量偏大或偏小，可使用\"应用音量校准\"单独调节应用输出音量，不影响电视系统音量。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            16 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "想从上次位置继续观看",
                        "确保设置中\"自动跳到上次播放位置\"已开启。打开视频时会自动从上次中断处继续播放。此功能依赖本地观看记录，开启隐私无痕模式后不会记录播放进度。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            17 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "确认键 — 选择与进入",
                        "按确认键（D-Pad 中心键 / Enter）可进入当前焦点所在的内容，如打开视频详情、进入播放器、切换设置项等。在顶部 Tab 栏移动焦点时会直接切页，无需额外按确认键确认。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            18 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "长按确认键 — 长按操作",
                        "在视频卡片上长按确认键可触发上下文菜单（如加入稍后再看、不感兴趣等）。在详情页操作按钮上长按确认键约 1.5 秒可触发一键三连（点赞、投币、收藏）。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            19 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "长按方向键 — 快速滚动",
                        "在视频网格中长按上下方向键可快速连续滚动浏览更多内容。在播放器中长按左/右方向键可持续快进或快退，松开后定位到目标位置。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            20 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "返回键 — 层级返回",
                        "按返回键可逐层返回上一级界面：播放器 → 详情页 → 首页。在弹窗或菜单中按返回键可关闭当前弹窗。在播放器中，返回键会依次关闭面板 → 关闭调试信息 → 隐藏控制栏 → 退出播放器。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            21 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "边界行为 — 焦点不会跑丢",
                        "在列表或 Tab 的边缘继续按方向键，焦点会停留在当前项，不会跑到不可控的区域。即使焦点意外离开当前界面，也会自动恢复到合理位置。",
                        false,
                        null,
                        false,
                        composer,
                        6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            22 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.sectionTitle("快捷功能", composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            23 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "播放/暂停",
                        "在播放器中按确认键或媒体播放键可切换播放与暂停状态。当控制栏隐藏时，按确认键会先显示控制栏，再按切换播放。",
                        false,
                        null,
                        false,
                        composer, 54, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            24 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "快进 / 快退",
                        "在播放器中按左/右方向键可步进快退 10 秒。长按左/右方向键或快退/快进媒体键可持续快进快退，松开后自动定位。短视频快进速度约 4 秒/秒，长视频约 10 秒遍历全片。",
                        false,
                        null,
                        false,
                        composer, 6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            25 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "MENU 键 — 刷新与菜单",
                        "在首页视频网格中按 MENU 键可触发刷新当前推荐内容。在直播播放器中按 MENU 键可显示控制面板。",
                        false,
                        null,
                        false,
                        composer, 54, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            26 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "赞助片段跳过",
                        "当播放器检测到赞助商片段时，屏幕上会显示跳过提示。按确认键可立即跳过该片段，按返回键可关闭提示继续观看。",
                        false,
                        null,
                        false,
                        composer, 54, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            27 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "扫码登录",
                        "未登录时，\"我的\"页面右侧会显示登录二维码。使用手机 APP 扫码即可登录，登录成功后页面状态自动刷新，无需手动操作。",
                        false,
                        null,
                        false,
                        composer, 54, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            28 -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.sectionTitle("核心功能逻辑", composer, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldExecute(number and 1, (number and 0x11) != 16)) {
                    SurfaceRenderer.tipItem(
                        "首页导航流程",
                        "首页由顶部 Tab 栏、二级分类 Tab 和视频网格三层组成。在顶部 Tab 左右移动可直接切换主分类（推荐、热门、直播等），按方向键下进入二级分类或视频网格。从网格按方向键上可逐层返回顶部 Tab。",
                        false,
                        null,
                        false,
                        composer, 6, 28
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}

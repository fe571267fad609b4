/*
 * Supplies small composable bodies for list placeholders, header labels and settings section
 * titles behind one Function3, with caseIndex choosing the text and flag altering it. Cases 0 and
 * 1 choose reply or comment wording by flag, and case 2 hands everything to detailBoxContent.
 * Cases 3 and 4 draw header labels whose colour follows flag, and every other index draws one
 * settings section title with flag passed through. Every case except 2 applies the same skip test
 * to the change flags. Their only inputs are caseIndex, flag, the Composer and, in cases 3 and 4,
 * LocalTypography.
 */
package app.player

import com.dalnedex.app.ui.detail.detailBoxContent
import settings.SettingsSectionTitle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.ComposableLambda

/** Lazy-list item and box content lambdas merged into one class; [caseIndex] selects which body runs. */
// Kinds 8 to 13 are the settings list's titles (SettingsScreen's; pending code calls this class
// PlayerUiState), 5 to 7 the danmaku settings panel's, and 3 and 4 the labels of 我的's
// header buttons 操作说明 and 切换账号.
class DetailListItemLambda(
    val caseIndex: Int,
    val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only case 2 reads scope, casting it to BoxScope. Every case casts composer to Composer and
     * flags to Int, and a wrong type throws.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                // The skip rule is the same in every case here: composition is skipped only when
                // flags & 0x11 equals 16, and skipToGroupEnd() runs instead.
                val shouldCompose = (changed and 0x11) != 16
                // composerImpl is the same object as composerRef. shouldExecute also receives bit
                // 0 of changed, so changed = 17 passes 1.
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // flag true shows the reply loading text and false the comment loading text;
                    // TextLabel gets null and change flags 0.
                    TextLabel(
                        if (flag) "正在加载回复..." else "正在加载评论...",
                        null,
                        composerRef,
                        0,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // flag true shows the no-replies text and false the no-comments text.
                    TextLabel(
                        if (flag) "暂无回复" else "暂无评论",
                        null,
                        composerRef,
                        0,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Case 2 returns whatever detailBoxContent returns, passing flag, the BoxScope, the
            // Composer and the raw flags without running a skip check of its own.
            2 -> return detailBoxContent(flag, scope as androidx.compose.foundation.layout.BoxScope, composer as Composer, flags as Int)
            3 -> {
                // Here flags is cast before composer, so a non-Int flags value fails before the
                // composer cast is reached.
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                // composer is cast straight to Composer, and that instance is passed as the composer
                // argument.
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // When flag is true the colour is the fixed constant; when false it is
                    // White. The text style is read through LocalTypography.
                    HeaderLabel(
                        "操作说明",
                        if (flag) androidx.compose.ui.graphics.Color(4279769372L) else androidx.compose.ui.graphics.Color.White,
                        (composerImpl.consume(androidx.tv.material3.LocalTypography) as androidx.tv.material3.Typography).headlineMedium,
                        composerImpl,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // Matches case 3 except for the label text. Each composition reads
                    // headlineMedium from LocalTypography and picks the fixed colour when flag is
                    // true and White when false.
                    HeaderLabel(
                        "切换账号",
                        if (flag) androidx.compose.ui.graphics.Color(4279769372L) else androidx.compose.ui.graphics.Color.White,
                        (composerImpl.consume(androidx.tv.material3.LocalTypography) as androidx.tv.material3.Typography).headlineMedium,
                        composerImpl,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Cases 5 through 12 and the else branch differ only in the title string. Each
            // forwards flag unchanged and passes the fixed value 6 to SettingsSectionTitle.
            5 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("云端过滤", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("基础显示", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("类型过滤", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("界面与交互", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("推荐与数据", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("网络与连接", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("系统与关于", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("播放设置", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any index outside 0 to 12, negative ones included, ends up here and shows this
                // title.
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    SettingsSectionTitle("音频配置", flag, composerRef, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

/** tv-material's Text in the label's colour and style, run on the Composer passed by hand (kinds 3 and 4). */
private fun HeaderLabel(text: String, color: androidx.compose.ui.graphics.Color, style: androidx.compose.ui.text.TextStyle, composer: Composer) {
    // The cast succeeds only when the composable lambda value is a ComposableLambda instance.
    // invoke then runs Text on the given composer with change flags 0, so Text gets no skip
    // information from this caller.
    val label: @Composable () -> Unit = { androidx.tv.material3.Text(text, color = color, style = style) }
    (label as ComposableLambda).invoke(composer, 0)
}

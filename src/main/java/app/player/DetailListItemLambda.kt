package app.player

import settings.SettingsSectionTitle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/** Lazy-list item and box content lambdas merged into one class; [caseIndex] selects which body runs. */
// Only the section titles, kinds 5 to 12 and the else branch (13), are here: the settings list's
// titles (kinds 8 to 13, which SettingsScreen calls by the first commit's name PlayerUiState) and
// the danmaku settings panel's (5 to 7). Kinds 0 to 4 wait in pending/ as DetailListItemLambda.2.kt.
class DetailListItemLambda(
    val caseIndex: Int,
    val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only case 2 uses scope. In the other cases flag either picks the text or colour, or is
     * forwarded unchanged.
     */
    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        when (caseIndex) {
            5 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // Cases 5 through 12 and the else branch differ only in the title string. flag
                    // passes straight to SettingsSectionTitle with the same final argument 6.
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
                // The else branch catches every index not matched above, including negative values
                // and anything above 12.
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

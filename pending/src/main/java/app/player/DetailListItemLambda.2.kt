package app.player

import com.dalnedex.app.ui.detail.detailBoxContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

// The rest of DetailListItemLambda (src/main/java/app/player/DetailListItemLambda.kt holds the
// section titles, kinds 5 to 13): kinds 0 and 1 lack TextLabel, kind 2 lacks detailBoxContent, and
// kinds 3 and 4 call tv-material's Text in its explicit-Composer form (u8.c1_2.b).

/** Lazy-list item and box content lambdas merged into one class; [caseIndex] selects which body runs. */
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
            0 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                // The skip rule is the same in every case here: composition is skipped only when
                // flags & 0x11 equals 16, and skipToGroupEnd() runs instead.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // When flag is true the reply-loading text is shown; otherwise the
                    // comment-loading text is shown.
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
                    // The empty state uses the same split: the reply text when flag is true, the
                    // comment text otherwise.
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
            // This case delegates without its own skip check, passes flags through, and returns
            // detailBoxContent's result as is.
            2 -> return detailBoxContent(flag, scope as androidx.compose.foundation.layout.BoxScope, composer as Composer, flags as Int)
            3 -> {
                val changed = flags as Int
                val shouldCompose = (changed and 0x11) != 16
                // composer is cast straight to Composer, and that instance is passed as the composer
                // argument.
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // When flag is true the colour is the fixed constant; when false it is
                    // White. The text style is read through LocalTypography.
                    u8.c1_2.b(
                        "操作说明",
                        null,
                        if (flag) androidx.compose.ui.graphics.Color(4279769372L) else androidx.compose.ui.graphics.Color.White,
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
                        (composerImpl.consume(androidx.tv.material3.LocalTypography) as androidx.tv.material3.Typography).headlineMedium,
                        composerImpl,
                        6,
                        0,
                        65530,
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
                    // This case has the same colour rule and style lookup as case 3; only the
                    // label differs.
                    u8.c1_2.b(
                        "切换账号",
                        null,
                        if (flag) androidx.compose.ui.graphics.Color(4279769372L) else androidx.compose.ui.graphics.Color.White,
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
                        (composerImpl.consume(androidx.tv.material3.LocalTypography) as androidx.tv.material3.Typography).headlineMedium,
                        composerImpl,
                        6,
                        0,
                        65530,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
        return Unit
    }
}

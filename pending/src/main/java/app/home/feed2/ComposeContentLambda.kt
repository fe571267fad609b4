/*
 * Renders one piece of Compose UI from a shared MutableState, with the piece chosen by the variant
 * number fixed at construction. Variants 0 and 1 need the receiver to be a BoxScope and centre a
 * Text in it, built from the errorMessage of a HomeTabUiState or a HomeSectionUiState. Every other
 * variant ignores the receiver and shows a TvTextField for the state's String value. Its change
 * callback is a StateUpdateLambda over the same state, kept in the composer's remembered slot.
 * Each call first reads the change flags to decide whether to draw or skip the group, and the
 * state's value must have the type its variant casts to.
 */
package app.home.feed2

import app.util2.TvTextField
import app.account.ui.StateUpdateLambda
import androidx.compose.runtime.Composer

// Variants 0 and 1 draw the load error message, the others the dialog text fields.
class ComposeContentLambda(
    val state: androidx.compose.runtime.MutableState<*>,
    val variant: Int
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any? {
        when (variant) {
            0 -> {
                // The cast throws ClassCastException for any receiver that is not a BoxScope, and
                // the scope is needed for the align modifier below.
                val scope = receiver as androidx.compose.foundation.layout.BoxScope
                val composer = composerArg as Composer
                var changed = flags as Int
                // Flag bits 1 and 2 (mask 6) carry the scope's state. When both are 0 they are
                // filled from changed(scope): 4 when it returns true, 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // shouldCompose is false only for the exact masked pattern 18 (0x12). Every other
                // combination of bit 0, the scope bits and bit 4 passes true to shouldExecute.
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    // A null errorMessage is replaced by a fixed fallback text, so a message is
                    // always shown after the fixed prefix.
                    val errorMessage = (state.value as HomeTabUiState).errorMessage
                    androidx.tv.material3.Text(
                        "加载失败：" + (errorMessage ?: "未知错误"),
                        scope.run { androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.Center) }, (composerImpl.consume(androidx.tv.material3.LocalColorScheme) as androidx.tv.material3.ColorScheme).b(), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composerImpl, 0, 0, 131064
                    )
                } else {
                    // skipToGroupEnd() runs only when shouldExecute returns false, and then nothing is drawn in this call.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Same as variant 0 step by step, except that the state is read as a
            // HomeSectionUiState.
            1 -> {
                val scope = receiver as androidx.compose.foundation.layout.BoxScope
                val composer = composerArg as Composer
                var changed = flags as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    val errorMessage = (state.value as HomeSectionUiState).errorMessage
                    androidx.tv.material3.Text(
                        "加载失败：" + (errorMessage ?: "未知错误"),
                        scope.run { androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.Center) }, (composerImpl.consume(androidx.tv.material3.LocalColorScheme) as androidx.tv.material3.ColorScheme).b(), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, null, composerImpl, 0, 0, 131064
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer
                // With no scope receiver only bit 0 and bit 4 are checked: changed 16 passes
                // false, while 17 or 0 pass true.
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The value must be a String, or the cast throws ClassCastException.
                    val value = state.value as String
                    // The callback is built only when rememberedValue() returns Composer.Empty and is then
                    // remembered. Otherwise the object rememberedValue() returned is reused as the callback.
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        // Each text-field variant builds its callback with a different
                        // StateUpdateLambda number (2, 4, 1, 0, 3, 13). Once it is remembered,
                        // later calls reuse it even if a different state object is passed in.
                        onValueChange = StateUpdateLambda(state, 2)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TvTextField(value, onValueChange as (String) -> Unit, null, "UP 名称", null, null, true, 0, 0, 0, 0, null, null, null, null, 0L, 0L, 0L, 0L, 0.0f, 0.0f, 0.0f, 0.0f, false, null, composer, 1575984, 0, 0, 33554356)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Matches variant 2 except for the label, the StateUpdateLambda number and some
            // argument constants; variant 5 uses this same argument pattern.
            3 -> {
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val value = state.value as String
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = StateUpdateLambda(state, 4)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TvTextField(value, onValueChange as (String) -> Unit, null, "UP MID", null, null, true, 0, 0, 3, 0, null, null, null, null, 0L, 0L, 0L, 0L, 0.0f, 0.0f, 0.0f, 0.0f, false, null, composer, 806882352, 0, 0, 33553844)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Same argument pattern as variant 2, with its own label and StateUpdateLambda number
            // 1.
            4 -> {
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val value = state.value as String
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = StateUpdateLambda(state, 1)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TvTextField(value, onValueChange as (String) -> Unit, null, "关键字", null, null, true, 0, 0, 0, 0, null, null, null, null, 0L, 0L, 0L, 0L, 0.0f, 0.0f, 0.0f, 0.0f, false, null, composer, 1575984, 0, 0, 33554356)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val value = state.value as String
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = StateUpdateLambda(state, 0)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TvTextField(value, onValueChange as (String) -> Unit, null, "最低播放量", null, null, true, 0, 0, 3, 0, null, null, null, null, 0L, 0L, 0L, 0L, 0.0f, 0.0f, 0.0f, 0.0f, false, null, composer, 806882352, 0, 0, 33553844)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Unlike variants 2 to 5, this field passes false and then 3 where they pass true and
            // 0.
            6 -> {
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val value = state.value as String
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = StateUpdateLambda(state, 3)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TvTextField(value, onValueChange as (String) -> Unit, null, "使用英文逗号分隔", null, null, false, 3, 0, 0, 0, null, null, null, null, 0L, 0L, 0L, 0L, 0.0f, 0.0f, 0.0f, 0.0f, false, null, composer, 14158896, 0, 0, 33554228)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any variant number not matched above lands here, including negative numbers.
                // Only this branch passes a supporting text to TvTextField.
                val composer = composerArg as Composer
                val changed = flags as Int
                val composerImpl = composer
                if (composerImpl.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val value = state.value as String
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = StateUpdateLambda(state, 13)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TvTextField(value, onValueChange as (String) -> Unit, null, "User-Agent", null, "留空会自动回退到默认浏览器标识。", false, 3, 0, 5, 0, null, null, null, null, 0L, 0L, 0L, 0L, 0.0f, 0.0f, 0.0f, 0.0f, false, null, composer, 819661872, 0, 0, 33553684)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

/*
 * Composable wrapper that emits content count times in a row; a count of zero or less emits
 * nothing.
 */
package ui.selection

import androidx.compose.runtime.Composable

class RepeatContent(
    private val count: Int,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        repeat(count) {
            content()
        }
    }
}

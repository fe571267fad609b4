package app.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.flow.BlockRenderer

/**
 * Section title of the settings list; kind picks the section: 12 playback, 13 audio, 8 UI/UX,
 * 9 feed, 10 network, 11 system. The titles are the first commit's lambda group's (pending
 * DetailListItemLambda, the same kinds).
 */
class PlayerUiState(
    val kind: Int,
    val compact: Boolean,
) : (LazyItemScope, Composer, Int) -> Unit {
    private val content: @Composable LazyItemScope.() -> Unit = {
        val title = when (kind) {
            12 -> "\u64ad\u653e\u8bbe\u7f6e"
            13 -> "\u97f3\u9891\u914d\u7f6e"
            8 -> "\u754c\u9762\u4e0e\u4ea4\u4e92"
            9 -> "\u63a8\u8350\u4e0e\u6570\u636e"
            10 -> "\u7f51\u7edc\u4e0e\u8fde\u63a5"
            else -> "\u7cfb\u7edf\u4e0e\u5173\u4e8e"
        }
        BlockRenderer.SectionTitle(title, compact)
    }

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(itemScope, composer, changed)
    }
}

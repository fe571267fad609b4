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
            12 -> "播放设置"
            13 -> "音频配置"
            8 -> "界面与交互"
            9 -> "推荐与数据"
            10 -> "网络与连接"
            else -> "系统与关于"
        }
        BlockRenderer.SectionTitle(title, compact)
    }

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(itemScope, composer, changed)
    }
}

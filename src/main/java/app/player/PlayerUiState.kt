package app.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.flow.BlockRenderer
import app.settings.SettingsCategory

/**
 * Section title of the settings list; kind picks the section: 12 playback, 13 audio, 8 UI/UX,
 * 9 feed, 10 network, 11 system.
 */
class PlayerUiState(
    val kind: Int,
    val compact: Boolean,
) : (LazyItemScope, Composer, Int) -> Unit {
    private val content: @Composable LazyItemScope.() -> Unit = {
        val category = when (kind) {
            12 -> SettingsCategory.PLAYBACK
            13 -> SettingsCategory.AUDIO
            8 -> SettingsCategory.UI_UX
            9 -> SettingsCategory.FEED
            10 -> SettingsCategory.NETWORK
            else -> SettingsCategory.SYSTEM
        }
        BlockRenderer.SectionTitle(category.title, compact)
    }

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(itemScope, composer, changed)
    }
}

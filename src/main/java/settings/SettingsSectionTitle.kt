package settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.flow.BlockRenderer

/**
 * The settings section title, BlockRenderer.SectionTitle(title, compact), run on the Composer
 * passed by hand, as DetailListItemLambda's title kinds call it (SectionTitle's compiled form
 * takes the same title, compact, composer and changed).
 */
fun SettingsSectionTitle(title: String, compact: Boolean, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { BlockRenderer.SectionTitle(title, compact) }
    (content as ComposableLambda).invoke(composer, 0)
}

/*
 * Adapts a HomeViewModel to a two-argument callback. Kind 0 casts the first argument to a
 * VideoItem and previews it; any other kind passes it as a Composer to RefreshErrorBanner.
 */
package app.home.feed2

import androidx.compose.runtime.Composer
import com.dalnedex.app.data.model.response.VideoItem

class VideoItemCallback(
    private val target: HomeViewModel,
    private val kind: Int = 0
) : (Any, Any) -> Unit {
    override fun invoke(first: Any, second: Any) {
        when (kind) {
            0 -> {
                val item = first as VideoItem
                target.onVideoPreview(item)
            }
            else -> {
                val composer = first as Composer
                RefreshErrorBanner(target, composer, 7)
            }
        }
    }
}

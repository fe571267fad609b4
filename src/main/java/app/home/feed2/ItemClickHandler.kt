package app.home.feed2

import androidx.compose.runtime.MutableState
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.VideoItem

/**
 * Item callback shared by several screens. Kinds 0 to 2 pass a card's video and key to the
 * callback held in [target] while [enabled] is set (kind 1 skips a missing callback), kinds 3
 * and 4 store the given video in [target] and set [enabled], kind 5 passes the mid of a
 * found uploader to the callback held in [target].
 */
class ItemClickHandler(
    private val enabled: MutableState<Boolean>,
    private val target: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * The JVM cannot check a function type's parameters at runtime, so a mismatched callback fails
     * only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        when (kind) {
            // The cast throws if the callback in target is null, whereas kind 1 skips a null
            // callback.
            0, 2 -> {
                val card = item as HomeRecommendVideoCardItem
                if (enabled.value) {
                    (target.value as (Any?, String) -> Unit).invoke(card.video, card.key)
                }
            }
            1 -> {
                val card = item as HomeRecommendVideoCardItem
                if (enabled.value) {
                    (target.value as ((Any?, String) -> Unit)?)?.invoke(card.video, card.key)
                }
            }
            // This branch ignores the previous enabled value and always overwrites target.
            3, 4 -> {
                val video = item as VideoItem
                enabled.value = true
                target.value = video
            }
            else -> {
                val upItem = item as SearchUpItem
                if (enabled.value) {
                    (target.value as (Any?) -> Unit).invoke(upItem.mid)
                }
            }
        }
    }
}

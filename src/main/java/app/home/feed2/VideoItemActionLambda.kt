/*
 * Adapts a two-argument callback to four call shapes chosen by mode. It can pass the VideoItem and
 * key through, pass the item's id instead, act as a save step that checks a list, or forward the
 * key and then the item only for a non-blank bvid.
 */
package app.home.feed2

import com.dalnedex.app.data.model.response.VideoItem

class VideoItemActionLambda(
    @JvmField val mode: Int,
    @JvmField val action: (Any?, Any?) -> Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            0 -> {
                val video = first as VideoItem
                val key = second as String
                action.invoke(video, key)
            }
            1 -> {
                val videoItem = first as VideoItem
                val focusKey = second as String
                action.invoke(videoItem.id, focusKey)
            }
            2 -> {
                val scope = first as androidx.compose.runtime.saveable.SaverScope
                // Every non-null element must pass scope.canBeSaved before the list is kept. Null
                // elements skip the check.
                val list = action.invoke(scope, second) as List<*>
                val size = list.size
                for (i in 0 until size) {
                    val element = list[i]
                    if (element != null) {
                        if (!scope.canBeSaved(element)) {
                            // Example: if the element at index 1 fails canBeSaved, the message
                            // names index 1 and that element.
                            throw IllegalArgumentException("item at index $i can't be saved: $element")
                        }
                    }
                }
                // An empty list saves as null; otherwise a new ArrayList copy of the checked list
                // is returned.
                return if (!list.isEmpty()) ArrayList(list) else null
            }
            else -> {
                val video = first as VideoItem
                val focusKey = second as String
                // A bvid made only of whitespace counts as empty and skips the action.
                if (video.bvid.trim().length > 0) {
                    action.invoke(focusKey, video)
                }
                return Unit
            }
        }
        // Modes 0 and 1 discard the action's result and return Unit.
        return Unit
    }
}

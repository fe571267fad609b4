/*
 * Adapts a one-argument callback into a two-argument function. switchId decides which types p1 and
 * p2 must have, and every branch passes only p1 to callback. p2 is only cast, so a wrong type
 * fails before the callback runs.
 */
package app.dispatch

import com.dalnedex.app.data.model.response.VideoItem
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// 按 switchId 分派的双参数回调，各分支把第一个参数转交给 callback。
class VideoActionHandler(
    val switchId: Int,
    val callback: Function1<Any?, Any?>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (switchId) {
            0 -> {
                val p1 = p1 as LazyGridItemSpanScope
                // The grid index in p2 is cast but not handed to the callback, so the span depends
                // on the scope alone.
                val p2 = p2 as Int
                val f = callback
                // Only this branch returns the callback's result, cast to GridItemSpan?; the others return
                // Unit.
                return f.invoke(p1) as GridItemSpan?
            }

            1 -> {
                // Branches 1 to 3 are identical: p1 must be a VideoItem and p2 a String.
                val p1 = p1 as VideoItem
                val p2 = p2 as String
                callback.invoke(p1)
                return Unit
            }

            2 -> {
                val p1 = p1 as VideoItem
                val p2 = p2 as String
                callback.invoke(p1)
                return Unit
            }

            3 -> {
                val p1 = p1 as VideoItem
                val p2 = p2 as String
                callback.invoke(p1)
                return Unit
            }

            else -> {
                // Here p2 must be Unit or null, and p1 reaches the callback without any cast.
                val p2 = p2 as Unit?
                val f = callback
                f.invoke(p1)
                return Unit
            }
        }
    }
}

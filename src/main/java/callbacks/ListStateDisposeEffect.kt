/*
 * Gives Compose a DisposableEffect body for the danmaku view held in viewState. It counts that
 * view's size-changing layouts in layoutTicks and its window attachments in attachTicks, so
 * anything reading those counters can react, and it unhooks both listeners when the effect is
 * disposed.
 */
package callbacks

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import widget.DanmakuView

/**
 * Kind 24: while the danmaku view in [viewState] is on screen, counts its layouts that change its
 * size in [layoutTicks] and its attachments in [attachTicks], so the overlay syncs again.
 */
class ListStateDisposeEffect(
    val viewState: MutableState<DanmakuView?>,
    val layoutTicks: MutableIntState,
    val attachTicks: MutableIntState,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // With no view yet, nothing is hooked, and the empty onDispose still gives the effect its
        // required result.
        val view = viewState.value ?: return scope.onDispose { }
        // A pure move adds no tick: for example, bounds going from 0..100 to 10..110 keep the
        // width at 100.
        val layoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                layoutTicks.intValue += 1
            }
        }
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                attachTicks.intValue += 1
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        }
        view.addOnLayoutChangeListener(layoutListener)
        view.addOnAttachStateChangeListener(attachListener)
        return scope.onDispose {
            view.removeOnLayoutChangeListener(layoutListener)
            view.removeOnAttachStateChangeListener(attachListener)
        }
    }
}

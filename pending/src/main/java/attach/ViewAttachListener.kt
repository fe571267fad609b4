/*
 * Forwards a view's attach and detach callbacks to one target, picking the branch by the kind
 * fixed at construction; target must be of the type that branch casts it to, or a
 * ClassCastException is thrown. Kinds 0 to 3 act only on detach, and kinds 0, 1 and 3 then remove
 * this listener, so it fires once for them. Kind 4 pairs registration with unregistration through
 * the target's registered flag, and any other kind adds and removes a touch exploration listener
 * on the target's accessibility manager.
 */
package attach

import accessibility.TouchExplorationWrapper
import android.view.View
import com.dalnedex.app.R
import config.ComponentCallbackRegistrar
import effect.CloseEffect
import input.SearchInput
import pooling.PoolingContainerView

class ViewAttachListener(val kind: Int, val target: Any) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0, 1, 2, 3 -> { /* attach 侧无动作 */ }
            4 -> {
                // 首次 attach 时注册 ComponentCallbacks（只注册一次）。
                val t = target as ComponentCallbackRegistrar
                // The flag makes repeated attaches register only once; detach clears it, so a
                // later attach registers again.
                if (!t.registered) {
                    v.context.applicationContext.registerComponentCallbacks(t.callbacks)
                    t.registered = true
                }
            }
            else -> {
                val t = target as SearchInput
                val am = t.accessibilityManager
                val listener = t.touchExplorationStateChangeListener
                if (listener != null && am != null) {
                    // The listener is added only when the listener and the manager both exist and
                    // the target itself is attached to a window at this moment.
                    if (t.isAttachedToWindow) {
                        am.addTouchExplorationStateChangeListener(TouchExplorationWrapper(listener))
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0 -> {
                val t = target as FocusZone
                val obs = t.viewTreeObserver
                if (obs != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException on
                    // removal, so a dead one is first swapped for the view's current observer; a
                    // null stored observer skips the removal, but this listener is still detached
                    // from the view.
                    if (!obs.isAlive) t.viewTreeObserver = v.viewTreeObserver
                    t.viewTreeObserver?.removeGlobalOnLayoutListener(t.listener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
            1 -> {
                val t = target as Decision
                val obs = t.viewTreeObserver
                if (obs != null) {
                    // Same steps as kind 0, applied to a Decision target.
                    if (!obs.isAlive) t.viewTreeObserver = v.viewTreeObserver
                    t.viewTreeObserver?.removeGlobalOnLayoutListener(t.listener)
                }
                v.removeOnAttachStateChangeListener(this)
            }
            2 -> {
                val t = target as PoolingContainerView
                // 沿 parent 链查找 R.id.is_pooling_container_tag；不在 pooling 容器内时调用 onReset()。
                var inPoolingContainer = false
                // generateSequence ends when a parent returns null; parents that are not Views are
                // skipped, but their own parents are still followed. A missing or non-Boolean tag
                // counts as false, and the first true tag ends the search.
                for (parentView in generateSequence(t.parent) { it.parent }
                    .filterIsInstance<View>()) {
                    inPoolingContainer = parentView.getTag(R.id.is_pooling_container_tag) as? Boolean
                        ?: false
                    if (inPoolingContainer) break
                }
                // For example, a parent tagged false, a grandparent with no tag and then a null
                // parent leave the flag false, so the target is reset.
                if (!inPoolingContainer) t.onReset()
            }
            3 -> {
                // 先移除自身监听，再关闭目标。
                v.removeOnAttachStateChangeListener(this)
                (target as CloseEffect).close(null)
            }
            4 -> {
                // detach 时注销 ComponentCallbacks。
                val t = target as ComponentCallbackRegistrar
                // Only what kind 4's attach registered is unregistered, so a detach without an
                // earlier attach does nothing.
                if (t.registered) {
                    v.context.applicationContext.unregisterComponentCallbacks(t.callbacks)
                    t.registered = false
                }
            }
            else -> {
                val t = target as SearchInput
                val listener = t.touchExplorationStateChangeListener
                // Nothing is removed when the listener or the manager is null; unlike attach, this
                // path does not check whether the target is attached.
                if (listener != null) {
                    val am = t.accessibilityManager
                    if (am != null) {
                        am.removeTouchExplorationStateChangeListener(TouchExplorationWrapper(listener))
                    }
                }
            }
        }
    }
}

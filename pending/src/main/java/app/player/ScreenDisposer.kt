/*
 * Bundles three teardown routines behind one DisposableEffectResult, choosing one by variant. The
 * six untyped fields are cast back differently by each routine, so callers must place values of
 * the matching types in the matching slots. Variant 0 logs a screen teardown while an
 * AudioSessionHost runs a chain of release steps. Variant 1 lifts a reference-counted focus block
 * on a root view, parks focus on a hidden placeholder, then restores focus from a registry capture
 * or from remembered views. Any other variant detaches a lifecycle observer and an attach listener
 * and clears a focus-return reference.
 */
package app.player

import playback.PlayerViewModel as NoticeHost
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import api.ApiProvider
import audio.AudioSessionHost
import content.TabsContent
import content.clearFocusReturn
import app.tabs.BlockedRoot
import app.tvfocus.FocusBridge
import app.tabs.NoopDisposable
import tabs.RequestFocusAction
import tabs.ViewHolderRef
import app.tabs.ViewRemovalDisposable
import app.tabs.WeakViewRegistry
import tvfocus.FocusReturnHandle
import app.tvfocus.FocusReturnRegistry
import app.tvfocus.TvFocusReturnTargetEntry as FocusReturnTargetEntry
import app.tvfocus.ViewAttachListener
import app.tvfocus.ViewResumeObserver
import ui.ViewPostAction

/**
 * Dispose callback shared by several effects; [variant] selects which one runs.
 */
class ScreenDisposer(
    @JvmField val owner: Any?,
    @JvmField val target: Any?,
    @JvmField val host: Any?,
    @JvmField val source: Any?,
    @JvmField val holder: Any?,
    @JvmField val extra: Any?,
    @JvmField val variant: Int
) : DisposableEffectResult {

    /**
     * Maps loggerState to owner, state to target, audioHost to host, context to source,
     * apiProvider to holder and noticeHost to extra, and fixes variant to 0, the slot layout the
     * variant 0 branch casts back.
     */
    constructor(
        loggerState: State<*>,
        audioHost: AudioSessionHost,
        context: Context,
        apiProvider: ApiProvider,
        noticeHost: NoticeHost,
        state: State<*>
    ) : this(loggerState, state, audioHost, context, apiProvider, noticeHost, 0)

    override fun dispose() {
        when (variant) {
            0 -> {
                // The logger is read from the State at dispose time, so it is whatever value the
                // State holds then.
                val logger = (owner as State<*>).value as PerformanceLogger
                logger.mark("screen_dispose")
                try {
                    val apiProvider = holder as ApiProvider
                    (host as AudioSessionHost).release(
                        ReleasePlayerStep(logger, source as Context, apiProvider, 0),
                        LoggedStep(logger, 2, apiProvider),
                        LoggedStep(logger, 3, extra as NoticeHost),
                        LoggedStep(logger, 4, target as State<*>),
                        PlainLoggedStep(0, logger)
                    )
                } finally {
                    // Sits in finally so the logger is finished even when release throws.
                    logger.finish()
                }
            }

            1 -> {
                val content = owner as TabsContent
                // Undo the focus block placed on the root view once its last holder is gone.
                if (!content.rootUnblocked) {
                    // The flag is set before the registry is touched, so disposing the same
                    // content twice decrements blockCount only once.
                    content.rootUnblocked = true
                    val root = content.rootView as View
                    val registry = WeakViewRegistry.roots
                    // Locks the shared registry so the read, decrement and remove happen as one
                    // step against other users of the same map.
                    synchronized(registry) {
                        val entry = registry[root] as BlockedRoot?
                        if (entry != null && --entry.blockCount <= 0) {
                            // The block is lifted only when the count reaches zero or below; for
                            // example, with two holders the first dispose takes the count from 2
                            // to 1 and leaves the root blocked.
                            registry.remove(root)
                            val group = root as? ViewGroup
                            if (group != null) {
                                val focusability = entry.savedState.descendantFocusability
                                // When no descendantFocusability was saved, the group keeps its
                                // current value.
                                if (focusability != null) {
                                    group.descendantFocusability = focusability.toInt()
                                }
                            }
                            root.isFocusable = entry.savedState.focusable
                            root.isFocusableInTouchMode = entry.savedState.focusableInTouchMode
                        }
                    }
                }

                // Park focus on an invisible placeholder so it does not jump while views change.
                val container = target as View?
                var trap: FocusBridge = NoopDisposable
                // A null or non-ViewGroup container leaves trap as NoopDisposable, so no
                // placeholder is added.
                val group = container as? ViewGroup
                if (group != null) {
                    val placeholder = View(group.context)
                    placeholder.alpha = 0.0f
                    placeholder.isClickable = false
                    placeholder.isFocusable = true
                    placeholder.isFocusableInTouchMode = true
                    placeholder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // If adding the placeholder or requesting focus throws, trap falls back to
                    // NoopDisposable.
                    trap = runCatching {
                        group.addView(placeholder, ViewGroup.LayoutParams(1, 1))
                        placeholder.requestFocus()
                        ViewRemovalDisposable(group, placeholder)
                    }.getOrDefault(trap)
                }

                // First try the remembered focus targets, newest key last.
                var restored = false
                val registry = source as FocusReturnRegistry?
                if ((host as String?) != null && registry != null) {
                    val capture = registry.pendingCapture
                    if (capture != null) {
                        registry.pendingCapture = null
                        // distinct keeps each key's first occurrence; previous [a, b] with current
                        // a gives [a, b], not [b, a].
                        val keys = (capture.previousKeys + listOf(capture.currentKey)).distinct()
                        for (key in keys) {
                            // The loop stops at the first entry whose canFocus function returns
                            // true. It marks focus as restored and drops the remembered view,
                            // without itself requesting focus on that entry.
                            val entry = registry.targets[key as String] as FocusReturnTargetEntry?
                            if (entry != null &&
                                ((entry.target.canFocus as State<*>).value as Function0<*>).invoke() as Boolean
                            ) {
                                (holder as ViewHolderRef).viewRef = null
                                restored = true
                                break
                            }
                        }
                    }
                }

                // Otherwise fall back to the previously focused view, then to the given view.
                if (!restored) {
                    val holderRef = holder as ViewHolderRef
                    val fallbackView = extra as View?
                    val remembered = holderRef.viewRef?.get() as View?
                    holderRef.viewRef = null
                    // The remembered view comes first; the fallback view is added only if it is a
                    // different instance.
                    val candidates = buildList<View> {
                        if (remembered != null) add(remembered)
                        if (fallbackView != null && fallbackView !== remembered) add(fallbackView)
                    }
                    // The checks short-circuit, so requestFocus is called only on attached, shown,
                    // enabled and focusable views; any stops at the first one that accepts focus.
                    val focused = candidates.any { view ->
                        view.isAttachedToWindow && view.isShown && view.isEnabled && view.isFocusable &&
                            view.requestFocus()
                    }
                    if (!focused) {
                        // When no candidate took focus, the first eligible one gets a posted retry
                        // through its message queue; when none is eligible, nothing is posted.
                        val postTarget = candidates.firstOrNull { view ->
                            view.isAttachedToWindow && view.isShown && view.isEnabled && view.isFocusable
                        }
                        postTarget?.post(RequestFocusAction(postTarget, 0))
                    }
                }

                val anchor = extra as View
                // Posting the action carrying trap makes it run on a later pass of the anchor's
                // queue, after the focus requests above.
                anchor.post(ViewPostAction(anchor, 3, trap))
            }

            else -> {
                (owner as LifecycleOwner).lifecycle.removeObserver(target as ViewResumeObserver)
                (host as View).removeOnAttachStateChangeListener(source as ViewAttachListener)
                // Reached for every variant other than 0 and 1.
                clearFocusReturn(holder as kotlin.jvm.internal.Ref.ObjectRef<Any?>, extra as FocusReturnHandle)
            }
        }
    }
}

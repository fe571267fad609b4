package app.imagesize

import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Waits for a pre-draw pass in which the resolver's view has a size, then stops listening and
 * resumes the continuation with that size once.
 */
internal class PreDrawListener(
    private val resolver: ViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>,
) : ViewTreeObserver.OnPreDrawListener {

    private var isResumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.computeSize()
        if (size != null) {
            // Once the view is attached, the observer captured before is dead and the listener
            // sits on the view's current one.
            val currentObserver = if (viewTreeObserver.isAlive) viewTreeObserver else resolver.view.viewTreeObserver
            currentObserver.removeOnPreDrawListener(this)
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        return true
    }
}

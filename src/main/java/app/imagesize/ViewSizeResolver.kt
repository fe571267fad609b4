package app.imagesize

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import kotlinx.coroutines.suspendCancellableCoroutine
import coil.size.Dimension
import coil.size.Dimension.Pixels
import coil.size.Dimension.Undefined

/** A [SizeResolver] that computes the size of the [view]. */
internal class ViewSizeResolver(
    view: ImageView,
) : SizeResolver {

    internal val view: View = view

    /** Return the computed size of the view if is has been measured, null otherwise. */
    internal fun computeSize(): Size? {
        // Missing layout params count as MATCH_PARENT, so the measured view size is used.
        val paramWidth = view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val paramHeight = view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT

        val viewWidth = view.width
        val widthPadding = view.paddingLeft + view.paddingRight
        // Returns null as soon as the width is unresolved; the height is then not read.
        val width = resolveDimension(paramWidth, viewWidth, widthPadding) ?: return null

        val viewHeight = view.height
        val heightPadding = view.paddingTop + view.paddingBottom
        val height = resolveDimension(paramHeight, viewHeight, heightPadding) ?: return null

        return Size(width, height)
    }

    /**
     * First, try reading the layout dimension from the parameters. If the param is set to
     * MATCH_PARENT, read the view's current dimension. If the param is set to WRAP_CONTENT, return
     * [Undefined]
     */
    private fun resolveDimension(layoutSize: Int, viewSize: Int, padding: Int): Dimension? {
        return when (layoutSize) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> Undefined
            else -> {
                // MATCH_PARENT (-1) and other non-positive results fall through to the measured
                // size; e.g. a 200 param with 8+8 padding gives 184.
                val targetDimension = layoutSize - padding
                return when {
                    targetDimension > 0 -> Pixels(targetDimension)
                    // A view not yet laid out measures 0 here, so this yields null and size()
                    // waits for a pre-draw pass.
                    viewSize - padding > 0 -> Pixels(viewSize - padding)
                    else -> null
                }
            }
        }
    }

    override suspend fun size(): Size {
        // Attempt to fast return the current size if we have it.
        computeSize()?.let { return it }

        // Otherwise, wait for and return the next available size.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Removal is skipped on a dead observer, since ViewTreeObserver throws when used after
            // it is no longer alive.
            continuation.invokeOnCancellation {
                val currentObserver = view.viewTreeObserver
                if (currentObserver.isAlive) {
                    currentObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    override fun equals(other: Any?) = other is ViewSizeResolver &&
        view == other.view

    /**
     * true.hashCode() is constant, so the hash depends only on view, matching equals.
     */
    override fun hashCode() = 31 * view.hashCode() + true.hashCode()
}

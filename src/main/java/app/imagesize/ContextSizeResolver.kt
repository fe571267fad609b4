/*
 * Resolves a square size whose sides both equal the larger display dimension of the context's
 * resources; for example, 1080 by 2400 gives 2400 by 2400. Resolvers compare equal when they wrap
 * equal contexts.
 */
package app.imagesize

import android.content.Context
import coil.size.Dimension.Pixels
import kotlin.math.max

/**
 * Use the size of the current [Context.getResources] display as the dimensions.
 */
internal class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val maxDimensionSize = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = Pixels(maxDimensionSize)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?) = other is ContextSizeResolver && context == other.context

    override fun hashCode() = context.hashCode()
}

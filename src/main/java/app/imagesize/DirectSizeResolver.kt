package app.imagesize

/** A resolver for when the image dimensions are known ahead of time. */
internal class DirectSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size(): Size {
        return size
    }

    /**
     * Equality and hash follow the wrapped size alone.
     */
    override fun equals(other: Any?) = other is DirectSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}

package app.imagesize

import coil.size.Dimension
import coil.size.Dimension.Undefined

/** Dimens for scaling source images. */
public data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    /**
     * ORIGINAL keeps the source dimension on both axes instead of scaling.
     */
    public companion object {

        /** Use source dimension on both axes. */
        public val ORIGINAL: Size = Size(Undefined, Undefined)
    }
}

package app.imagesize

import coil.size.Dimension as g_2
import coil.size.Dimension.Undefined as OriginalDimension

/** Dimens for scaling source images. */
public data class Size(
    val width: g_2,
    val height: g_2,
) {
    /**
     * ORIGINAL keeps the source dimension on both axes instead of scaling.
     */
    public companion object {

        /** Use source dimension on both axes. */
        public val ORIGINAL: Size = Size(OriginalDimension, OriginalDimension)
    }
}

/*
 * Shared view helpers for the feed: two tint lists keyed by view state, one circle-crop
 * transformation, a compact count formatter and a Coil image loader that skips repeated requests
 * for the same view.
 */
package app.home.feed2

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

object CommonUiHelper {
    /**
     * Each state set maps to the color at the same index. The final empty set matches any state,
     * so unmatched states get color 0, which is transparent.
     */
    @JvmField
    val pinkTint =
        ColorStateList(
            arrayOf(
                intArrayOf(16842908),
                intArrayOf(16842913),
                intArrayOf(16842919),
                IntArray(0),
            ),
            intArrayOf(
                Color.parseColor("#FB7299"),
                Color.parseColor("#FF6699"),
                Color.parseColor("#FB7299"),
                0,
            ),
        )

    @JvmField
    val sharedLoader = CircleCropTransformation()

    /**
     * This uses the same state sets as pinkTint, with white for the three listed states.
     */
    @JvmField
    val whiteTint =
        ColorStateList(
            arrayOf(
                intArrayOf(16842908),
                intArrayOf(16842913),
                intArrayOf(16842919),
                IntArray(0),
            ),
            intArrayOf(
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF"),
                0,
            ),
        )

    /**
     * Counts of 10,000 and above become ten-thousands with one truncated decimal: 12,345 gives
     * 1.2w and 30,999 gives 3w. Smaller or negative counts print unchanged.
     */
    @JvmStatic
    fun formatCount(count: Int): String =
        if (count >= 10_000) {
            val wan   = count / 10_000
            val qian  = (count % 10_000) / 1_000
            if (qian == 0) "${wan}w" else "${wan}.${qian}w"
        } else {
            "$count"
        }

    // The tag under requestKey remembers the last requested url so the same image is not loaded twice.
    @JvmStatic
    fun loadImage(
        target: ImageView,
        requestKey: Int,
        url: String,
        builder: ImageRequest.Builder.() -> Unit,
    ) {
        // A repeat call whose url is already stored under requestKey returns before touching the
        // view.
        if ((target.getTag(requestKey) as? String) == url) return
        // A blank url stores null, clears the drawable and loads nothing. Null never equals a url,
        // so the next call always proceeds.
        target.setTag(requestKey, url.takeIf { !it.isBlank() })
        if (url.isBlank()) {
            target.setImageDrawable(null)
            return
        }
        Coil.imageLoader(target.context).enqueue(
            ImageRequest.Builder(target.context).apply {
                // builder runs last, so its settings override data and target.
                data(url)
                target(target)
                builder()
            }.build(),
        )
    }
}

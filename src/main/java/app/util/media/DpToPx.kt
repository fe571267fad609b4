package app.util.media

import android.content.Context
import kotlin.math.roundToInt

/** dp converted to whole pixels with the context's display density. */
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

package coil.transform.internal

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import image.request.j_2
import image.request.n_2
import app.imageload.f_2

/**
 * Turns the result into a bitmap with a supported config, applies the
 * transformations in order and wraps the final bitmap in a new result.
 */
internal fun transformBlock(
    interceptor: h,
    result: a_2,
    options: n_2,
    transformations: List<p9.b_2>,
    eventListener: c9.d_2,
    request: j_2
): suspend CoroutineScope.() -> a_2 = {
    val input = result.a
    var bitmap = if (input is BitmapDrawable) {
        val original = input.bitmap
        // A bitmap with an unknown config is treated as ARGB_8888.
        val config = original.config ?: Bitmap.Config.ARGB_8888
        // A bitmap with a config in this set is reused as is. Any other is redrawn with the
        // request's options.
        if (config in f_2.a) {
            original
        } else {
            l4.g_2.o(input, options.b, options.d, options.e, options.f)
        }
    } else {
        l4.g_2.o(input, options.b, options.d, options.e, options.f)
    }

    for (i in transformations.indices) {
        val transformation = transformations[i]
        bitmap = transformation.a(bitmap)
        // Cancellation is checked between transformations, so a cancelled request stops after the
        // current one finishes.
        ensureActive()
    }

    val resources = request.a.resources
    a_2(BitmapDrawable(resources, bitmap), result.b, result.c, result.d)
}

/*
 * Prepares a bitmap from the execute result, runs the transformations on it one after another, and
 * wraps the last bitmap in a new result. A BitmapDrawable whose config is in
 * VALID_TRANSFORMATION_CONFIGS is used as it is, and any other drawable is first redrawn with the
 * options' config, size and scale. The sampled flag, data source and disk cache key are copied
 * over from the input result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coil.transform.internal

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import coil.request.ImageRequest
import coil.request.Options
import coil.intercept.EngineInterceptor
import coil.intercept.EngineInterceptor.ExecuteResult
import coil.util.DrawableUtils
import coil.util.VALID_TRANSFORMATION_CONFIGS

/**
 * Turns the result into a bitmap with a supported config, applies the
 * transformations in order and wraps the final bitmap in a new result.
 */
internal fun transformBlock(
    interceptor: EngineInterceptor,
    result: ExecuteResult,
    options: Options,
    transformations: List<coil.transform.Transformation>,
    eventListener: coil.EventListener,
    request: ImageRequest
): suspend CoroutineScope.() -> ExecuteResult = {
    val input = result.drawable
    var bitmap = if (input is BitmapDrawable) {
        val original = input.bitmap
        // A bitmap with no config is treated as ARGB_8888 for this check.
        val config = original.config ?: Bitmap.Config.ARGB_8888
        if (config in VALID_TRANSFORMATION_CONFIGS) {
            original
        } else {
            // The bitmap's config is outside the allowed set, so the drawable is redrawn into a
            // new bitmap.
            DrawableUtils.convertToBitmap(input, options.config, options.size, options.scale, options.allowInexactSize)
        }
    } else {
        DrawableUtils.convertToBitmap(input, options.config, options.size, options.scale, options.allowInexactSize)
    }

    for (i in transformations.indices) {
        val transformation = transformations[i]
        // Each transformation receives the previous one's output, so reordering the list changes
        // the result.
        bitmap = transformation.transform(bitmap, options.size)
        // Cancellation is checked after each step, so a cancelled request stops before it runs the
        // next transformation.
        ensureActive()
    }

    val resources = request.context.resources
    ExecuteResult(BitmapDrawable(resources, bitmap), result.isSampled, result.dataSource, result.diskCacheKey)
}

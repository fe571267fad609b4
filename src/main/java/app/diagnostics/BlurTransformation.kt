package app.diagnostics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import coil.size.Size
import coil.transform.Transformation

/**
 * Downsamples by BLUR_SAMPLING, then blurs; if RenderScript fails, the downsampled but unblurred
 * bitmap is returned.
 */
class BlurTransformation(private val context: Context) : Transformation {

    // Include parameters that affect the output to ensure correct caching
    private val key = "BlurTransformation-$BLUR_RADIUS-$BLUR_SAMPLING"

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val scaleFactor = 1f / BLUR_SAMPLING
        // Each side is divided by 4 and kept at least 1, e.g. 1000x3 gives 250x1, since a
        // zero-sized bitmap cannot be created.
        val blurredBitmap = Bitmap.createBitmap(
            (bitmap.width / BLUR_SAMPLING).toInt().coerceAtLeast(1),
            (bitmap.height / BLUR_SAMPLING).toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(blurredBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // 1. Scale down the bitmap at which we will draw
        canvas.scale(scaleFactor, scaleFactor)
        // Drawn at the origin under the 0.25 scale, the source exactly fills the smaller bitmap.
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var script: ScriptIntrinsicBlur? = null

        try {
            // 2. Blur the downscaled bitmap using RenderScript
            rs = RenderScript.create(context)
            input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT
            )
            output = Allocation.createTyped(rs, input.type)

            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setRadius(BLUR_RADIUS.coerceIn(1f, 25f)) // RenderScript radius is 1-25
            script.setInput(input)
            script.forEach(output)

            // The blur result is copied back into the same bitmap that was drawn, so no second
            // bitmap is allocated.
            output.copyTo(blurredBitmap)

            return blurredBitmap

        } catch (e: Exception) {
            val message = "RenderScript blur failed; using sampled bitmap fallback"
            val details = "$message\n${e.stackTraceToString()}"
            Log.w("BlurTransformation", message, e)
            // The full stack trace goes to DiagnosticLog only when flag "W" is on; the warning log is
            // written regardless.
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log("W", "BlurTransformation", details)
            }
            // Both paths return the reduced-size bitmap, so callers get the same dimensions
            // whether or not the blur ran.
            return blurredBitmap
        } finally {
            // The context is destroyed after the objects made from it; each may still be null if
            // creation stopped part way.
            input?.destroy()
            output?.destroy()
            script?.destroy()
            rs?.destroy()
        }
    }

    override val cacheKey: String
        get() = key

    companion object {
        private const val BLUR_RADIUS = 12f // Max is 25 for RenderScript
        private const val BLUR_SAMPLING = 4f // Downsampling factor applied before blurring
    }
}

package app.garvorix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one of several background tasks, selected by [kind], on [target].
 *
 * Only kind 0, the seek preview's sprite-sheet decode, is here; kinds 1-8 wait in pending/ as
 * GarvoRixTaskCoroutine.2.kt.
 */
class GarvoRixTaskCoroutine(
    private val target: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = decodeBitmap()

    fun decodeBitmap(): Bitmap {
        val bytes = target as ByteArray
        val options2 = BitmapFactory.Options().apply {
            // RGB_565 uses 2 bytes per pixel and has no alpha. inScaled = false keeps the source
            // pixel dimensions regardless of density.
            inPreferredConfig = Bitmap.Config.RGB_565
            inScaled = false
        }
        // Bytes that cannot be decoded yield a 1x1 placeholder, so this never returns null.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options2) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
    }
}

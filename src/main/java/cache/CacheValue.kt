/*
 * Pairs a cached bitmap with untyped extras; toString prints both fields.
 */
package cache

import android.graphics.Bitmap

data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<*, Any>
) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}

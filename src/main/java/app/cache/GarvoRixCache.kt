package app.cache

import android.graphics.Bitmap
import android.util.LruCache
import app.garvorix.GarvoRixTaskCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Decoded sprite sheets of a GarvoRixSheet, by sheet index: at most [maxSheets] bitmaps are kept,
 * and a sheet being decoded is shared by every caller that asks for it meanwhile.
 */
class GarvoRixCache(maxSheets: Int) {
    val lock = Any()
    val bitmaps = LruCache<Int, Bitmap>(maxSheets)
    val entries = HashMap<Int, Deferred<Bitmap>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    suspend fun getOrDecode(index: Int, bytes: ByteArray): Bitmap {
        val decoding = synchronized(lock) {
            bitmaps.get(index)?.let { return it }
            entries.getOrPut(index) { scope.async { GarvoRixTaskCoroutine(bytes, 0).invoke(this) as Bitmap } }
        }
        val bitmap = decoding.await()
        synchronized(lock) {
            // A clear during the decode drops the entry, and then the bitmap is not kept.
            if (entries[index] === decoding) {
                entries.remove(index)
                bitmaps.put(index, bitmap)
            }
        }
        return bitmap
    }
}

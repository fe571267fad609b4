/*
 * Builds one of two image caches on demand: kind 0 yields an in-memory cache set to 12 percent
 * through MemoryCacheConfig, and any other kind yields a Coil disk cache in the image_cache folder
 * under the app cache directory. The factory is a function object, so each invoke runs the chosen
 * builder again.
 */
package app.cache2

import android.content.Context
import android.os.StatFs
import cache.MemoryCacheConfig
import coil.disk.DiskCache
import com.dalnedex.app.app.BbtvApplication
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import okio.Path.Companion.toOkioPath

class CacheFactory(
    val application: BbtvApplication,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        val context: Context = application
        return when (kind) {
            0 -> {
                val config = MemoryCacheConfig(context)
                config.memoryPercent = 0.12
                config.buildCache()
            }
            else -> {
                val fileSystem = FileSystem.SYSTEM
                val cleanupPolicy = Dispatchers.IO
                val directory = context.cacheDir.resolve("image_cache").toOkioPath()
                var maxSize: Long
                // The size percent is 0.0, so the fixed size of the else branch is used.
                if (0.0 > 0.0) {
                    maxSize = 10485760L
                    try {
                        val dir = directory.toFile()
                        dir.mkdir()
                        val stats = StatFs(dir.absolutePath)
                        // Total volume size is block count times block size, scaled by the percent
                        // and clamped between 10 MiB and 250 MiB; a StatFs failure keeps the 10
                        // MiB value set above.
                        maxSize = (0.0 * stats.blockCountLong * stats.blockSizeLong).toLong()
                            .coerceIn(10485760L, 262144000L)
                    } catch (e: Exception) {
                    }
                } else {
                    // 100663296 bytes is 96 MiB.
                    maxSize = 100663296L
                }
                DiskCache.Builder().directory(directory).fileSystem(fileSystem).cleanupDispatcher(cleanupPolicy).maxSizeBytes(maxSize).build()
            }
        }
    }
}

package app.cache2

import android.content.Context
import android.os.StatFs
import cache.MemoryCacheConfig
import com.dalnedex.app.app.BbtvApplication
import connection.ConnectionPool
import fetch.FetchContinuation
import fileio.FileIoUtils
import paths.PathFactory
import policy.CachePolicy

/**
 * A kind of 0 builds the memory cache. Any other value builds the disk cache.
 */
class CacheFactory(
    val application: BbtvApplication,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        val context: Context = application
        return when (kind) {
            0 -> {
                val config = MemoryCacheConfig(context)
                config.maxSizePercent = 0.12
                config.build()
            }
            else -> {
                val fileSystem = ConnectionPool.system
                val cleanupPolicy = CachePolicy.instance
                val directory = PathFactory.fromFile(FileIoUtils.diskCacheDir(context.cacheDir))
                var maxSize: Long
                // The size percent is 0.0, so the fixed size of the else branch is used.
                if (0.0 > 0.0) {
                    // Starts at the 10 MiB floor, so a failed StatFs read keeps that size.
                    maxSize = 10485760L
                    try {
                        val dir = directory.toFile()
                        dir.mkdir()
                        val stats = StatFs(dir.absolutePath)
                        // Scales total filesystem bytes, then clamps to 10 MiB (10485760) to 250
                        // MiB (262144000).
                        maxSize = (0.0 * stats.blockCountLong * stats.blockSizeLong).toLong()
                            .coerceIn(10485760L, 262144000L)
                    } catch (e: Exception) {
                    }
                } else {
                    // 100663296 bytes = 96 MiB.
                    maxSize = 100663296L
                }
                FetchContinuation(maxSize, cleanupPolicy, fileSystem, directory)
            }
        }
    }
}

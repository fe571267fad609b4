package shared

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Measures the app's cache directory, its logs under filesDir and its external cache directory (the
 * places the cache scan counts) and shows their size in text, as KB, MB or GB.
 */
class LaunchedTask(
    val text: MutableState<String>,
    val context: Context,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = withContext(Dispatchers.IO) {
            sizeOf(context.cacheDir) + sizeOf(File(context.filesDir, "logs")) + (context.externalCacheDir?.let { sizeOf(it) } ?: 0L)
        }
        val kb = bytes / 1024.0
        text.value = when {
            kb < 1.0 -> "0 KB"
            kb / 1024 < 1.0 -> String.format(Locale.US, "%.1f KB", kb)
            kb / 1024 / 1024 < 1.0 -> String.format(Locale.US, "%.1f MB", kb / 1024)
            else -> String.format(Locale.US, "%.2f GB", kb / 1024 / 1024)
        }
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}

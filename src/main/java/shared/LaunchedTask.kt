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
 * Measures the app's cache directory and shows its size, in MB, in text.
 */
class LaunchedTask(
    val text: MutableState<String>,
    val context: Context,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = withContext(Dispatchers.IO) { sizeOf(context.cacheDir) }
        text.value = String.format(Locale.US, "%.1f MB", bytes / 1048576.0)
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
}

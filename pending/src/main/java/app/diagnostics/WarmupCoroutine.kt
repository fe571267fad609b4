/*
 * Runs one of several startup or diagnostics jobs from a single suspend entry point, chosen by
 * taskId. Tasks 0 and 1 return a value: a result resolved over all cache categories, or a
 * formatted cache size. The other ids run warmups, discard their results and return Unit.
 */
package app.diagnostics

import android.content.Context
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.model.RecordMapper
import app.player.DispatchSuspendLambda
import app.startup2.SettingsCacheWarmup
import app.startup2.StartupTask
import app.startup3.StartupBootstrapper
import app.garvorix.GarvoRixTaskCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

internal class WarmupCoroutine(
    private val taskId: Int,
    private val context: Context
) : SuspendLambda2(2) {
    override suspend fun run(): Any {
        when (this.taskId) {
            0 -> {
                val categories =
                    setOf(*CacheCategory.entries.toTypedArray())
                val reportTabCounts0 = DiagnosticsUtils.resolveFiltered(this.context, categories)
                return reportTabCounts0
            }
            1 -> {
                // Runs GarvoRixTaskCoroutine on the IO dispatcher. A result that is not a
                // CacheUsage makes the cast throw ClassCastException.
                val usage =
                    withContext(Dispatchers.IO, GarvoRixTaskCoroutine(this.context, 4)) as CacheUsage
                val part = usage.part1 + usage.part3 + usage.part4
                // Sums all six parts as a Double so the divisions below keep fractions; e.g.
                // 1,572,864 bytes gives kb 1536 and mb 1.5, so the result is "1.5 MB".
                val total = (usage.part2 + usage.part5 + usage.part6 + part).toDouble()
                // Human-readable size: below 1 KB is shown as "0 KB"
                val kb = total / 1024
                val mb = kb / 1024
                val gb = mb / 1024
                return if (kb < 1.0) {
                    "0 KB"
                } else if (mb < 1.0) {
                    // Locale.US keeps a dot as the decimal separator whatever the device locale.
                    String.format(Locale.US, "%.1f KB", kb)
                } else if (gb < 1.0) {
                    String.format(Locale.US, "%.1f MB", mb)
                } else {
                    String.format(
                        Locale.US,
                        "%.2f GB",
                        gb
                    )
                }
            }
            2 -> {
                // Each warmup gets its own time limit: 600 ms here, 2500 ms for session
                // validation.
                StartupBootstrapper.runWarmupWithTimeout(
                    name = "settings_cache_warmup",
                    timeoutMs = 600,
                    block = SettingsCacheWarmup(this.context, 4)
                )
            }
            3 -> {
                StartupBootstrapper.runWarmupWithTimeout(
                    name = "session_validation_warmup",
                    timeoutMs = 2500,
                    block = { StartupTask(3, this.context).run() }
                )
            }
            4 -> {
                coroutineScope(DispatchSuspendLambda(this.context, 28))
            }
            else -> {
                // Tasks 5..20 map to record mappers 3..18
                DanmakuSettingsStore.warmup(
                    this.context,
                    RecordMapper((this.taskId - 2)) as (DanmakuSettings) -> DanmakuSettings
                )
            }
        }
        // Reached by task 2, task 3, task 4 and every id outside 0..4, including negative ones.
        return Unit
    }
}

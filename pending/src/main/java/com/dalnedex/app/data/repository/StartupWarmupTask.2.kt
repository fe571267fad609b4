package com.dalnedex.app.data.repository

import android.content.Context
import app.cache.RepositoryCache
import com.dalnedex.app.data.model.response.NavData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.network.ApiClient
import jsonplugin.JsonPluginManager as PluginStats
import app.startup3.StartupBootstrapper

// The rest of StartupWarmupTask (src/main/java/com/dalnedex/app/data/repository/StartupWarmupTask.kt,
// stages 1 and 2: the nav info request and its read): the other stages lack HomeRepository,
// WasmPluginManager and NetworkPreconnect, which no file holds.

/**
 * Each instance runs one fixed stage; any stage outside 0 to 5 falls through to the network
 * preconnect warmup.
 */
internal class StartupWarmupTask(
    private val stage: Int
) {
    // Only stage 3 reads the input, an Int count; the other stages ignore it.
    suspend fun run(input: Any? = null): Any? = when (stage) {
        0 -> withContext(Dispatchers.IO) {
            HomeRepository.cleanupQualityCache()
        }.size
        // Input must be a Number; null or any other type throws here.
        3 -> (input as Number).toInt() > 0
        4 -> {
            // Waits 3 seconds before taking the snapshot, so counts recorded during startup are
            // included.
            delay(3000)
            // Persist the in-memory plugin counters, replacing what was stored before.
            val editor = PluginStats.appContext
                .getSharedPreferences("json_plugin_stats", Context.MODE_PRIVATE)
                .edit()
            // Clearing first drops stored keys that are no longer in the in-memory counts.
            editor.clear()
            for ((key, value) in PluginStats.filterStats.value) {
                editor.putInt(key, value.toInt())
            }
            editor.apply()
            Unit
        }
        // Warmup stops after 2500 ms; the result is discarded and Unit is returned.
        5 -> {
            StartupBootstrapper.runWarmupWithTimeout(
                name = "live_metadata_cache_warmup",
                timeoutMs = 2500,
                block = { WasmPluginManager.preloadLiveMetadataCache() }
            )
            Unit
        }
        else -> {
            StartupBootstrapper.runWarmupWithTimeout(
                name = "network_preconnect_warmup",
                timeoutMs = 4000,
                block = NetworkPreconnect::warmup
            )
            Unit
        }
    }
}

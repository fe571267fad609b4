/*
 * Defines suspend lambdas for a coroutine scope. The warmup one uses the shared API client to look
 * up each DNS host and check each probe and fallback URL, then returns a NetworkWarmupTask holding
 * the three success counts. The other two return the Choreographer instance or do nothing.
 */
package app.network

import android.util.Log
import android.view.Choreographer
import app.diagnostics.DiagnosticLog
import app.diagnostics.DiagnosticLog as FeatureFlags
import kotlinx.coroutines.CoroutineScope as Scope
import kotlinx.coroutines.flow.FlowCollector as Collector

// Resolves the warmup hosts and probes the primary and fallback URLs, counting the successes.
internal val networkWarmupBlock: suspend Scope.() -> NetworkWarmupTask = {
    val client = ApiClient.sharedClient()
    val dnsWarmed = WarmupTargets.dnsHosts.count { host ->
        runCatching {
            // A host counts as warmed only when the lookup returns a non-empty address list. Any
            // exception it throws is caught by runCatching.
            client.dns.lookup(host).isNotEmpty()
        }.getOrElse { e ->
            val message = "dns warmup failed host=$host error=${e.message}"
            Log.w("NetworkWarmup", message)
            if (FeatureFlags.isEnabled("W")) {
                DiagnosticLog.log("W", "NetworkWarmup", message)
            }
            // Returning false counts the failed host as not warmed, so one failure doesn't stop
            // the whole count.
            false
        }
    }
    val probeReachable = WarmupTargets.probeUrls.count { WarmupTargets.isReachable(client, it) }
    val fallbackReachable = WarmupTargets.fallbackUrls.count { WarmupTargets.isReachable(client, it) }
    NetworkWarmupTask(dnsWarmed, probeReachable, fallbackReachable)
}

internal val choreographerBlock: suspend Scope.() -> Choreographer = {
    Choreographer.getInstance()
}

internal val noOpCollectBlock: suspend Collector<Any?>.() -> Unit = {
}

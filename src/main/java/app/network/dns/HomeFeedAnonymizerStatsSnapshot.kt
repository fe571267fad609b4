/*
 * Immutable hit counters, with zero and null defaults for a snapshot that has no hits.
 */
package app.network.dns

data class HomeFeedAnonymizerStatsSnapshot( val totalHits: Long = 0L, val lastHitAtMs: Long? = null, val lastHitHost: String? = null, val lastHitEncodedPath: String? = null, )

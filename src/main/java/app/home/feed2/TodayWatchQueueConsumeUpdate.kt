/*
 * Carries the updated plan plus consumed-applied and refill flags.
 */
package app.home.feed2

internal data class TodayWatchQueueConsumeUpdate(
    val updatedPlan: TodayWatchPlan,
    val consumedApplied: Boolean,
    val shouldRefill: Boolean
)

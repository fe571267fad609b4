/*
 * Pairs a TodayWatchPlan with an error message that may be null.
 */
package app.home.feed2

internal data class TodayWatchBuildResult(
    val plan: TodayWatchPlan,
    val errorMessage: String?
)

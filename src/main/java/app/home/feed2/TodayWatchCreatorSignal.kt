/*
 * An immutable creator record with mid, name, score and watch count.
 */
package app.home.feed2

data class TodayWatchCreatorSignal(
    val mid: Long,
    val name: String,
    val score: Double,
    val watchCount: Int
)

/*
 * Holds one ranked entry: its mid, name, score and watch count.
 */
package app.home.feed2

internal data class TodayUpRank(
    val mid: Long,
    val name: String,
    val score: Double,
    val watchCount: Int
)

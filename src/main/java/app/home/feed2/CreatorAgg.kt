/*
 * A mutable per-creator tally that keeps a watch count and score beside mid and name.
 */
package app.home.feed2

data class CreatorAgg(
    val mid: Long,
    val name: String,
    var watchCount: Int = 0,
    var score: Double = 0.0
)

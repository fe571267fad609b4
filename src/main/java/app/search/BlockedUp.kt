package app.search

/**
 * Equality covers all four fields, so the same mid with another blockedAt differs.
 */
data class BlockedUp(
    val mid: Long,
    val name: String,
    val face: String,
    val blockedAt: Long
)

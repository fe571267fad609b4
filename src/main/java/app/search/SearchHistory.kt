package app.search

/**
 * Equality covers both fields, so one keyword at two timestamps gives two distinct entries.
 */
data class SearchHistory(
    val keyword: String,
    val timestamp: Long
)

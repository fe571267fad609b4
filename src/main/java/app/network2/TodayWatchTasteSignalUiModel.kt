/*
 * Pairs a text label with its text value, compared by both fields.
 */
package app.network2

data class TodayWatchTasteSignalUiModel(
    val label: String,
    val value: String
)

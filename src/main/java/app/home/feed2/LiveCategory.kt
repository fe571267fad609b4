/*
 * Live category value; parentAreaId and areaId default to 0.
 */
package app.home.feed2

data class LiveCategory(
    val id: String,
    val label: String,
    val parentAreaId: Int = 0,
    val areaId: Int = 0
)

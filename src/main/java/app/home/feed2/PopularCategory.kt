/*
 * A category with a label and a tid that may be null.
 */
package app.home.feed2

data class PopularCategory(
    val label: String,
    val tid: Int?
)

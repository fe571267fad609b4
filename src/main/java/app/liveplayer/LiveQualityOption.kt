/*
 * Pairs a qn value with its label, one entry in a load result's quality options.
 */
package app.liveplayer

data class LiveQualityOption(
    val qn: Int,
    val label: String
)

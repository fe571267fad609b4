/*
 * Bundles a resolved stream: its URL, quality and line options with the chosen ones, and the
 * selected and all candidates.
 */
package app.liveplayer

internal data class LiveStreamLoadResult(
    val streamUrl: String,
    val qualityOptions: List<LiveQualityOption>,
    val selectedQuality: Int,
    val selectedQualityLabel: String,
    val lineOptions: ArrayList<String>,
    val selectedLineKey: String,
    val selectedLineLabel: String,
    val selectedCandidate: LiveStreamCandidate,
    val candidates: List<LiveStreamCandidate>,
)

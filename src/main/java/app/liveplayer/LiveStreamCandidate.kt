/*
 * Describes one stream variant: line, protocol, format and codec, each as a name plus label, with
 * host, current qn and URL.
 */
package app.liveplayer

internal data class LiveStreamCandidate(
    val key: String,
    val lineKey: String,
    val lineBaseLabel: String,
    val lineSubtitle: String?,
    val protocolName: String,
    val protocolLabel: String,
    val formatName: String,
    val formatLabel: String,
    val codecName: String,
    val codecLabel: String,
    val currentQn: Int,
    val host: String,
    val hostLabel: String,
    val url: String
)

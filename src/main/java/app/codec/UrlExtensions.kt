package app.codec

/**
 * Upgrades an http:// URL to https://, since cleartext image loads are blocked; other text is
 * returned trimmed and otherwise unchanged.
 */
fun String.normalizeUrl(): String {
    val url = trim()
    return if (url.startsWith("http://", ignoreCase = true)) "https://" + url.substring("http://".length) else url
}

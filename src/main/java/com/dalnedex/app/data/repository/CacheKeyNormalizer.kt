/*
 * Turns a raw id string into a fixed-width cache key, or returns null when the string is neither a
 * positive decimal id nor a hex id of up to 8 digits.
 */
package com.dalnedex.app.data.repository

import java.util.Locale
import java.util.zip.CRC32

internal object CacheKeyNormalizer {
    private val hexPattern = Regex("^[0-9a-fA-F]{1,8}$")
    private val decimalPattern = Regex("^\\d{1,20}$")

    // Normalizes a decimal or hex id to an 8-character lowercase key; long decimal ids are hashed with CRC32.
    fun normalizeKey(raw: String): String? {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return null

        // The decimal test runs first, so an all-digit string such as "12345" becomes "00012345"
        // and never reaches the hex branch.
        if (decimalPattern.matches(trimmed)) {
            // Zero, and digit strings too large for a Long, return null here rather than falling
            // through to the hex check.
            val numericId = trimmed.toLongOrNull()?.takeIf { it > 0L } ?: return null
            // The length test uses the raw text, but the hash uses the parsed number, so
            // "000000123" is hashed as "123".
            val normalized = if (trimmed.length > 8) {
                CRC32()
                    .apply { update(numericId.toString().toByteArray(Charsets.UTF_8)) }
                    .value
                    .toString(16)
            } else {
                trimmed.lowercase(Locale.US)
            }
            return normalized.padStart(8, '0')
        }

        if (hexPattern.matches(trimmed)) {
            return trimmed.lowercase(Locale.US).padStart(8, '0')
        }

        return null
    }
}

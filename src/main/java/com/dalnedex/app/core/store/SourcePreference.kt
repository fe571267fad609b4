package com.dalnedex.app.core.store

/**
 * Preferred CDN source for play URLs.
 */
enum class SourcePreference {
    BILIVIDEO
}

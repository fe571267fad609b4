package com.dalnedex.app.core.store

/**
 * Which API the home feed is fetched from.
 */
enum class ApiType {
    WEB,
    MOBILE
}

/*
 * Holds five Json configurations that all ignore unknown keys; each one except TOLERANT also sets
 * encodeDefaults, so TOLERANT leaves out properties still at their default values when encoding.
 */
package com.dalnedex.app.core.store

import kotlinx.serialization.json.Json

/**
 * Shared kotlinx.serialization Json instances for the store modules.
 */
object JsonSettingsInitializer {
    val DEFAULT = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    val DISPATCH = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    val TOLERANT = Json {
        ignoreUnknownKeys = true
    }
    val LENIENT = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    val SHARED = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}

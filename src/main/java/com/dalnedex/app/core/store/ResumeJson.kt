package com.dalnedex.app.core.store

import kotlinx.serialization.json.Json

/**
 * Json used for playback resume records.
 */
object ResumeJson {
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}

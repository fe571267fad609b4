package com.dalnedex.app.core.store

/**
 * Json used for playback resume records.
 */
object ResumeJson {
    val json = JsonSettingsInitializer.DEFAULT
}

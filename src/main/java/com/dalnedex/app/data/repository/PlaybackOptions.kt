package com.dalnedex.app.data.repository

/**
 * Sort order of an uploader's video list: newest first or most played first.
 */
enum class PlaybackOptions {
    TIME,
    HOT
}

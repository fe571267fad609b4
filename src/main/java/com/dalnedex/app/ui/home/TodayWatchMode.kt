package com.dalnedex.app.ui.home

import kotlinx.serialization.Serializable

/**
 * The Today Watch list's mode: relaxed picks or learning picks.
 */
@Serializable
enum class TodayWatchMode {
    RELAX,
    LEARN
}

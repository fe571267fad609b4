package com.dalnedex.app.core.store

/** The Today Watch feedback kept in SharedPreferences `today_watch_feedback`. */
internal object TodayWatchFeedbackStore {
    /** Held while the feedback's preferences are edited. */
    val lock = Any()
}

package app.home.feed2

import android.content.Context

/** The Today Watch profile kept in SharedPreferences `today_watch_profile`. */
internal object TodayWatchProfileStore {
    /** Held while the profile's preferences are edited. */
    val lock = Any()

    fun load(context: Context): Map<String, *> = context.getSharedPreferences("today_watch_profile", Context.MODE_PRIVATE).all
}

package app.foreground

/** Hears each change of the app between foreground and background from AppForegroundTracker. */
fun interface AppForegroundObserver {
    fun onForegroundStateChanged(isInForeground: Boolean)
}

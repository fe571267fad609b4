package app.deferred

/** What a back press on the home screen does: nothing more, show the exit hint, or exit. */
enum class BackPressResult {
    Consumed,
    ShowExitHint,
    Exit,
}

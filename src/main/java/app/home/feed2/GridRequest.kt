package app.home.feed2

/** Asks the current tab's regions for focus in the tab's configured order. */
object GridRequest : ActionStatusCoroutine()

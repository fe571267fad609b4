package app.home.feed2

/** Asks the top tab bar for focus on the current tab. */
object NoRequest : ActionStatusCoroutine()

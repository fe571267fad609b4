package app.home.feed2

/** A focus request FocusNavigator holds until a tab or region can take it. */
sealed class ActionStatusCoroutine

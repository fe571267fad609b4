/*
 * Holds the home feed tab index as an int state.
 */
package app.deferred

import androidx.compose.runtime.MutableIntState

class HomeTabState(
    val homeTabIndexState: MutableIntState,
)

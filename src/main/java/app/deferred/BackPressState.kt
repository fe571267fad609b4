package app.deferred

import androidx.compose.runtime.MutableLongState as d1_2

/**
 * Wraps a single d1_2 state named for the last back-press time.
 */
class BackPressState(
    val lastBackPressedAtState: d1_2,
)

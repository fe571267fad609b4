package app.deferred

import androidx.compose.runtime.MutableLongState

/**
 * Wraps a single MutableLongState state named for the last back-press time.
 */
class BackPressState(
    val lastBackPressedAtState: MutableLongState,
)

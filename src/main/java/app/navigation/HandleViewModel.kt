package app.navigation

import androidx.lifecycle.SavedStateHandle as j0_2
import androidx.lifecycle.ViewModel as r0_2

/**
 * Wraps the given handle in a view model; it adds no behaviour of its own.
 */
class HandleViewModel(
    val handle: j0_2,
) : r0_2()

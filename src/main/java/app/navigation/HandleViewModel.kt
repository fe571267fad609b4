/*
 * Holds a SavedStateHandle inside a ViewModel so it is retained with the ViewModel.
 */
package app.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class HandleViewModel(
    val handle: SavedStateHandle,
) : ViewModel()

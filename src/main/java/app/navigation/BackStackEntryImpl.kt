/*
 * Wraps a NavBackStackEntry with its own saved-state controller and lifecycle registry.
 * updateLifecycle attaches and restores saved state only once, guarded by restored, and enables
 * SavedStateHandle support when a view-model store provider is present. On every call it then sets
 * the lifecycle to the lower of hostLifecycleState and maxLifecycleState, so callers adjust either
 * field and then call updateLifecycle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryController

class BackStackEntryImpl(
    val entry: NavBackStackEntry,
) {
    val destination = entry.destination
    val arguments = entry.immutableArgs
    var hostLifecycleState = entry.hostLifecycleState
    val viewModelStore = entry.viewModelStoreProvider
    val entryId = entry.id
    val savedState = entry.savedState

    var restored = false

    val savedStateController = SavedStateRegistryController.create(entry)
    val lifecycleRegistry = LifecycleRegistry(entry)
    var maxLifecycleState = State.INITIALIZED
    /**
     * Reading value straight away builds the factory during construction, not on first use.
     */
    val viewModel: SavedStateViewModelFactory = lazy { SavedStateViewModelFactory() }.value

    /**
     * This handle stays lazy, so no SavedStateHandle is created until its value is read.
     */
    val stateHandleLazy: Lazy<SavedStateHandle> = lazy { SavedStateHandle() }

    fun copyArguments(): Bundle? = arguments?.let { args ->
        bundleOf().apply { putAll(args) }
    }

    fun updateLifecycle() {
        if (!restored) {
            savedStateController.performAttach()
            restored = true

            if (viewModelStore != null) {
                entry.enableSavedStateHandles()
            }

            savedStateController.performRestore(savedState)
        }

        // States are compared by enum ordinal. For example, a host at RESUMED with a maximum of
        // STARTED yields STARTED.
        if (hostLifecycleState.ordinal < maxLifecycleState.ordinal) {
            lifecycleRegistry.currentState = hostLifecycleState
        } else {
            lifecycleRegistry.currentState = maxLifecycleState
        }
    }

    override fun toString(): String {
        val className = NavBackStackEntry::class.simpleName
        val idString = "($entryId)"
        return "$className$idString destination=$destination"
    }
}

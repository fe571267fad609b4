package app.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle as j0_2
import androidx.lifecycle.m0_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.Lifecycle.State as p_2
import androidx.lifecycle.w_2
import androidx.navigation.NavBackStackEntry as j_2

class BackStackEntryImpl(
    val entry: j_2,
) {
    val destination = entry.q
    val arguments = entry.r
    var hostLifecycleState = entry.s
    val viewModelStore = entry.t
    val entryId = entry.u
    val savedState = entry.v

    var restored = false

    val savedStateController = a3.g_2(l8.a_2(entry) { entry })
    val lifecycleRegistry = w_2(entry, true)
    var maxLifecycleState = p_2.INITIALIZED
    val viewModel: p0_2 = lazy { p0_2() }.value

    val stateHandleLazy: Lazy<j0_2> = lazy { j0_2() }

    /**
     * Returns a fresh Bundle so callers can add or remove keys without changing arguments; null
     * when there are no arguments.
     */
    fun copyArguments(): Bundle? = arguments?.let { args ->
        bundleOf().apply { putAll(args) }
    }

    fun updateLifecycle() {
        // Restore runs once per instance; later calls only move the lifecycle.
        if (!restored) {
            (savedStateController.q as l8.a_2).a()
            restored = true

            if (viewModelStore != null) {
                m0_2.d(entry)
            }

            savedStateController.Y(savedState)
        }

        // The registry gets the lower of the host and max states, so the entry never passes either
        // one.
        if (hostLifecycleState.ordinal < maxLifecycleState.ordinal) {
            lifecycleRegistry.q(hostLifecycleState)
        } else {
            lifecycleRegistry.q(maxLifecycleState)
        }
    }

    override fun toString(): String {
        val className = j_2::class.simpleName
        val idString = "($entryId)"
        return "$className$idString destination=$destination"
    }
}

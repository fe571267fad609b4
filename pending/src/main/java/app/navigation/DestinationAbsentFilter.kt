package app.navigation

import androidx.navigation.NavDestination as u_2

/**
 * Predicate that is true when [stack] holds no saved state for the given destination.
 */
class DestinationAbsentFilter(
    val stack: EnvironmentContinuation,
    val variant: Int
) : Function1<Any?, Any?> {
    /**
     * Both variants run the same check; a non-u_2 argument throws ClassCastException.
     */
    override fun invoke(destination: Any?): Any? {
        return when (variant) {
            0 -> !stack.savedStates.containsKey((destination as u_2).id)
            else -> !stack.savedStates.containsKey((destination as u_2).id)
        }
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl

/**
 * Predicate that is true when [stack] holds no saved state for the given destination.
 */
internal class DestinationAbsentFilter(
    val stack: NavControllerImpl,
    val variant: Int
) : Function1<Any?, Any?> {
    /**
     * Both variants run the same check; a non-NavDestination argument throws ClassCastException.
     */
    override fun invoke(destination: Any?): Any? {
        return when (variant) {
            0 -> !stack.backStackMap.containsKey((destination as NavDestination).id)
            else -> !stack.backStackMap.containsKey((destination as NavDestination).id)
        }
    }
}

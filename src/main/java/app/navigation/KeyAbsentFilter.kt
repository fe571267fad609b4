@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.navigation.NavDeepLink

/**
 * Predicate that is true when [source] does not hold the given key.
 */
class KeyAbsentFilter(
    val source: NavDeepLink,
    val variant: Int
) : Function1<Any?, Any?> {
    /**
     * Both variants behave alike; a non-String key throws ClassCastException.
     */
    override fun invoke(key: Any?): Any? {
        return when (variant) {
            0 -> !source.argumentsNames.contains(key as String)
            else -> !source.argumentsNames.contains(key as String)
        }
    }
}

package app.util

/**
 * The option after [current] in [options], wrapping to the first after the last; an option not in
 * the list also gives the first.
 */
fun <T> nextInCycle(options: List<T>, current: T): T {
    val index = options.indexOf(current)
    return if (index < 0 || index == options.lastIndex) options.first() else options[index + 1]
}

/*
 * Declares a focus contract in which tryRequestFocus is the only method without a default. Queries
 * chain getFocusStatus to getFocusState to hasFocusFor to isFocusedFor, which defaults to false.
 * Requests chain requestFocusFor to tryRequestFocusFor to tryRequestFocus. The Pending results
 * come up only when getFocusState is overridden.
 */
package app.home.feed2

interface FocusHandle {
    val isDisabled: Boolean get() = false
    val isSticky: Boolean get() = false

    fun getFocusState(key: String): FocusResult =
        if (hasFocusFor(key)) FocusResult.Focused else FocusResult.Unavailable

    fun getFocusStatus(key: String): FocusResult2 =
        when (getFocusState(key)) {
            FocusResult.Focused -> FocusResult2.ExactFocused
            FocusResult.Pending, FocusResult.PendingShort -> FocusResult2.PendingShort
            FocusResult.Unavailable -> FocusResult2.Unavailable
        }

    fun hasFocusFor(key: String): Boolean = isFocusedFor(key)

    fun isFocusedFor(key: String): Boolean = false

    fun requestFocusFor(target: FocusRequest?): FocusResult =
        if (tryRequestFocusFor(target)) FocusResult.Focused else FocusResult.Unavailable

    fun requestFocusState(): FocusResult =
        if (tryRequestFocus()) FocusResult.Focused else FocusResult.Unavailable

    fun tryRequestFocusFor(target: FocusRequest?): Boolean = tryRequestFocus()

    /** Lets the handle drop focus it holds or is about to take. */
    fun releaseFocus() {}

    fun tryRequestFocus(): Boolean
}

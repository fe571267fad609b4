package app.home.feed2

/** The outcome of a focus request. */
enum class FocusResult {
    Unavailable,
    Pending,
    PendingShort,
    Focused;

    /** Focus moved, or will once the target is laid out. */
    fun isSuccess(): Boolean = this != Unavailable

    /** A request that landed is done, so its target is let go. */
    fun shouldResetTarget(): Boolean = this == Focused
}

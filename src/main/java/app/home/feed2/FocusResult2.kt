package app.home.feed2

/** How a region answered a restore-by-key: the exact card took focus, another did, pending, or none. */
enum class FocusResult2 {
    Unavailable,
    PendingShort,
    Consumed,
    ExactFocused
}

package app.player

/** What the player overlay shows: nothing, or the full controls. */
enum class OverlayMode {
    Hidden,
    FullControls,
}

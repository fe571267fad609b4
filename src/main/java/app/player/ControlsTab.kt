package app.player

/** The part of the player's full controls that holds the focus: the action row or the progress bar. */
enum class ControlsTab {
    Actions,
    Progress,
}

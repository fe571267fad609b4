package app.player

/**
 * The player overlay's state as PlayerControlsController moves it: the mode, the focused part of
 * the full controls, the open panel, a queued seek key, a seek preview and a running scrub.
 * interactionToken grows with each user step. The controller only tests [activePanel] against
 * null and clears it; pending UiCallback compares it with a ControlsTab and tests
 * fullControlsFocus as the panel, a clash to settle when that file comes in.
 */
data class PlayerOverlayUiState(
    val overlayMode: OverlayMode = OverlayMode.Hidden,
    val interactionToken: Int = 0,
    val fullControlsFocus: ControlsTab? = null,
    val activePanel: Any? = null,
    val showControlsOnBack: Boolean = false,
    val simpleSeekState: SimpleSeekState? = null,
    val pendingSeekKeyCode: Int = 0,
    val pendingSeekDirection: Int = 0,
    val selectedActionIndex: Int = 0,
    val selectedPanelIndex: Int = 0,
    val isScrubbing: Boolean = false,
    val scrubDirection: Int = 0,
    val scrubPreviewPositionMs: Long? = null,
    val resumePlaybackAfterScrub: Boolean = false,
)

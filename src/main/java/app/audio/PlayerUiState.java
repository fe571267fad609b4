package app.audio;

/**
 * IdTracker's companion; it holds nothing.
 */
public final class PlayerUiState {
}

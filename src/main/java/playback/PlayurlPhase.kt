package playback

/**
 * The step a play-url load has reached, as the player shows it.
 */
enum class PlayurlPhase {
    LoadingPlayInfo,
    Failed
}

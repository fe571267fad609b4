package app.audio

import live.LivePlayerViewModel

/**
 * Hands a live stream to the player. The player is not wired yet: the URL and its Referer are
 * recorded in the view model.
 */
object Trace2 {
    @JvmStatic
    fun playStream(viewModel: LivePlayerViewModel, url: String, referer: String) {
        viewModel.streamUrl = url
        viewModel.streamReferer = referer
    }
}

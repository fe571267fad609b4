package app.audio

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import live.LivePlayerViewModel

/**
 * Hands a live stream to the player: the URL and its Referer are recorded in the view model, and
 * a bound player opens the stream with that Referer and plays it.
 */
object Trace2 {
    private const val TAG = "Trace2"

    /**
     * Marks a step of the live room in the verbose log.
     */
    @JvmStatic
    fun log(step: String) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, step)
        }
    }

    @JvmStatic
    fun playStream(viewModel: LivePlayerViewModel, url: String, referer: String) {
        viewModel.streamUrl = url
        viewModel.streamReferer = referer
        val player = viewModel.player ?: return
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(mapOf("Referer" to referer))
        player.setMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url)))
        player.prepare()
        player.playWhenReady = true
    }
}

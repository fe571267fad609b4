package media

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.audio.LoudnessNormalizer
import app.audio.NormalizerSettings

/**
 * Builds a screen's ExoPlayer with the app's audio chain; audio passthrough (playback_speed_cache)
 * leaves the audio processors out.
 */
object PlayerFactory {
    fun create(context: Context): ExoPlayer {
        val passthrough = context.getSharedPreferences("playback_speed_cache", Context.MODE_PRIVATE)
            .getBoolean("audio_passthrough", false)
        return ExoPlayer.Builder(
            context,
            app.audio.PlayerFactory(context, LoudnessNormalizer(NormalizerSettings.mode), passthrough),
        ).build()
    }
}

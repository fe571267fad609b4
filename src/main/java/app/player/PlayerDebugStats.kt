package app.player

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

// Refreshes the player debug overlay every 500 ms while it stays visible. The ids, the quality and
// the stream URLs come from the screen ([videoId], [quality], [videoUrl], [audioUrl]); sizes,
// codecs and bandwidths come from the player's current formats.
suspend fun formatDebugStats(
    player: ExoPlayer,
    visible: () -> Boolean,
    videoId: () -> String,
    quality: () -> String,
    videoUrl: () -> String?,
    audioUrl: () -> String?,
    update: (PlayerDebugSnapshot) -> Unit,
) {
    // Re-checked after every tick, so hiding the overlay stops the loop within about 500 ms.
    while (visible()) {
        val videoFormat = player.videoFormat
        val audioFormat = player.audioFormat
        val videoSize = player.videoSize
        // Sizes of the current video format win over the decoder's size; either one counts only
        // when positive.
        val width = videoFormat?.width?.takeIf { it > 0 } ?: videoSize.width
        val height = videoFormat?.height?.takeIf { it > 0 } ?: videoSize.height
        val resolution = if (width > 0 && height > 0) "${width}x$height" else "--"
        val resolutionSuffix = videoFormat?.frameRate?.takeIf { it > 0f }?.let { "${it}fps" }
        val resolutionText = buildList {
            add(resolution)
            if (resolutionSuffix != null) add(resolutionSuffix)
        }.joinToString(" ")
        val counters = player.videoDecoderCounters
        // Decoder counters are refreshed before being read; with no video decoder both counts
        // show 0.
        counters?.ensureUpdated()
        val dropped = counters?.droppedBufferCount ?: 0
        val rendered = counters?.renderedOutputBufferCount ?: 0
        // Buffered-ahead time can go negative around seeks, so it is clamped to zero.
        var bufferedMs = player.bufferedPosition - player.currentPosition
        if (bufferedMs < 0L) bufferedMs = 0L
        val videoBandwidth = (videoFormat?.bitrate ?: Format.NO_VALUE).coerceAtLeast(0)
        val audioBandwidth = (audioFormat?.bitrate ?: Format.NO_VALUE).coerceAtLeast(0)
        val totalBandwidth = videoBandwidth + audioBandwidth
        val stateText = when (player.playbackState) {
            Player.STATE_IDLE -> "idle"
            Player.STATE_BUFFERING -> "buffering"
            Player.STATE_READY -> "ready"
            Player.STATE_ENDED -> "ended"
            else -> "unknown"
        }
        val playing = player.isPlaying
        val speed = player.playbackParameters.speed
        // Whole speeds drop the fraction, so 2.0 prints as "2" and 1.5 stays "1.5", each
        // followed by the same suffix.
        val speedText = if (speed % 1.0f == 0.0f) {
            "${speed.toInt()}\u500d\u901f"
        } else {
            "$speed\u500d\u901f"
        }
        val statusText = "$stateText / playing=$playing / speed=$speedText"
        val framesText = "rendered $rendered / dropped $dropped"
        val decoderText = (videoFormat?.sampleMimeType ?: "--") + " / " + resolutionText
        // Uses Locale.US so the decimal point does not depend on the device; 2500 ms prints as
        // "2.50 s".
        val bufferText = String.format(Locale.US, "%.2f s", bufferedMs / 1000.0f)
        val hostsText = buildList {
            videoUrl()?.let { Uri.parse(it).host }?.takeUnless { it.isBlank() }?.let { add("video=$it") }
            audioUrl()?.let { Uri.parse(it).host }?.takeUnless { it.isBlank() }?.let { add("audio=$it") }
        }.joinToString(" / ").ifBlank { "--" }
        // Integer division by 1000, so a total of 2,500,000 prints as "2500 Kbps"; zero prints
        // "--".
        val bandwidthText = if (totalBandwidth > 0) "${totalBandwidth / 1000} Kbps" else "--"
        val codecsText = buildList {
            videoFormat?.codecs?.takeUnless { it.isBlank() }?.let { add("v=$it") }
            audioFormat?.codecs?.takeUnless { it.isBlank() }?.let { add("a=$it") }
        }.joinToString(" / ").ifBlank { "--" }
        val timeText = SimpleDateFormat("MMM d yyyy HH:mm:ss", Locale.US).format(Date())
        update(
            PlayerDebugSnapshot(
                videoId = videoId().ifBlank { "--" },
                viewport = resolution,
                frames = framesText,
                currentOptimal = decoderText,
                bufferHealth = bufferText,
                codecs = codecsText,
                quality = quality().ifBlank { "--" },
                trackBitrate = bandwidthText,
                cdn = hostsText,
                playback = statusText,
                date = timeText,
            )
        )
        // Cancelling the caller during this delay ends the loop.
        delay(500L)
    }
}

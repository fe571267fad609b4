/*
 * Runs formatDebugStats on a fresh ExoPlayer with fixed id and stream-URL lambdas, collecting each
 * snapshot it emits. The continue-lambda allows two snapshots. The sink raises the speed to 1.5
 * after each one, so the second snapshot shows the fractional speed. The player has no media, so
 * it stays idle and quality and bitrate fall back to "--".
 */
package app.player

import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 27: the player's debug info view, as formatDebugStats fills it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerDebugStatsTest {
    @Test
    fun debugInfoShowsTheIdsStateAndStreamHostsAndStopsOnceHidden() = runBlocking {
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        val shown = ArrayList<PlayerDebugSnapshot>()
        // The loop stops once two snapshots have been taken, because shown.size < 2 becomes false.
        formatDebugStats(
            player,
            { shown.size < 2 },
            { "BV1sT03E9x4K / cid=5001" },
            { "" },
            { "http://127.0.0.1:8123/video/5001.m4s" },
            { "https://audio.example.com/audio/5001.m4s" },
        ) { shown.add(it); player.setPlaybackSpeed(1.5f) }
        // The player is released only after formatDebugStats returns, because the sink calls it
        // until then.
        player.release()
        assertEquals(2, shown.size)
        val snapshot = shown[0]
        assertEquals("BV1sT03E9x4K / cid=5001", snapshot.videoId)
        assertEquals("--", snapshot.quality)
        // Each stream URL is reduced to its host: the port and path are dropped.
        assertEquals("video=127.0.0.1 / audio=audio.example.com", snapshot.cdn)
        assertEquals("idle / playing=false / speed=1\u500d\u901f", snapshot.playback)
        assertEquals("--", snapshot.trackBitrate)
        // A whole speed drops its fraction, 1.5 keeps it (formatDebugStats).
        assertEquals("idle / playing=false / speed=1.5\u500d\u901f", shown[1].playback)
    }
}

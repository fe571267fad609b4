package resume

import android.content.Context
import com.dalnedex.app.core.store.PlaybackResumeRecord
import com.dalnedex.app.core.store.ResumeJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackPositionsTest {
    // The read side of PlaybackEndCoroutine's local resume lookup: store, key and rules as written there.
    private fun storedPosition(context: Context, bvid: String): Long? {
        val stored = context.getSharedPreferences("playback_resume_store", Context.MODE_PRIVATE)
            .getString("resume_$bvid", null) ?: return null
        val record = ResumeJson.json.decodeFromString(PlaybackResumeRecord.serializer(), stored)
        return PlaybackPositions.effectiveResumePosition(record.positionMs, record.durationMs).takeIf { it > 0L }
    }

    @Test
    fun storedPositionIsOfferedUntilClearedOrFinished() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("playback_resume_store", Context.MODE_PRIVATE)
        fun save(positionMs: Long) = prefs.edit().putString(
            "resume_BV1sT03E9x4K",
            ResumeJson.json.encodeToString(
                PlaybackResumeRecord.serializer(),
                PlaybackResumeRecord("BV1sT03E9x4K", 1001L, positionMs, 600_000L, System.currentTimeMillis())
            )
        ).commit()

        save(120_000L)
        assertEquals(120_000L, storedPosition(context, "BV1sT03E9x4K"))
        assertNull(storedPosition(context, "BV1xx0000000"))
        // Within the last 10 s the video counts as finished.
        save(595_000L)
        assertNull(storedPosition(context, "BV1sT03E9x4K"))
        prefs.edit().remove("resume_BV1sT03E9x4K").commit()
        assertNull(storedPosition(context, "BV1sT03E9x4K"))
    }
}

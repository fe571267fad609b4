package com.dalnedex.app.data.repository

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.network.ApiClient
import app.network.ApiHosts
import app.playback.PlayStream
import app.playback.PlayUrlFetcher
import app.playback.PlaybackUrlResolver
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.SourcePreference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoRepositoryPlayUrlTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        AccountStore.accessToken = null
        AccountStore.sessData = null
        AccountStore.mid = null
    }

    private suspend fun streamAt(quality: Int): PlayStream {
        val (view, playData) = PlayUrlFetcher(0L, quality, 0L, "BV1sT03E9x4K").getOrThrow()
        return PlaybackUrlResolver().buildPlaybackSource(
            playData, view.cid, view.pages.first { it.cid == view.cid }.duration * 1000, quality,
            SourcePreference.BILIVIDEO, useDashFormat = true, allowHighQuality = false,
            allowTrialPlayback = false, forceRefresh = true
        )!!
    }

    @Test
    fun playUrlBecomesAMediaItemAtTheGrantedQuality() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        // A guest asking for 1080P (80) gets 480P (32) from the server.
        val guest = streamAt(80)
        assertEquals(32, guest.currentQn)
        assertTrue(guest.videoUrl, guest.videoUrl.endsWith(".wav?qn=32"))
        val source = ProgressiveMediaSource.Factory(
            DefaultHttpDataSource.Factory().setDefaultRequestProperties(guest.requestHeaders)
        ).createMediaSource(MediaItem.fromUri(guest.videoUrl))
        assertEquals(guest.videoUrl, source.mediaItem.localConfiguration!!.uri.toString())

        logInByQr()

        // Logged in, the same request gets 1080P, and a lower ask stays lower.
        val member = streamAt(80)
        assertEquals(80, member.currentQn)
        assertTrue(member.videoUrl, member.videoUrl.endsWith(".wav?qn=80"))
        assertEquals(64, streamAt(64).currentQn)
    }
}

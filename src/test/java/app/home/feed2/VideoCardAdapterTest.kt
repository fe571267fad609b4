package app.home.feed2

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import coil.Coil
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import app.common.KeyEventCallback
import app.diagnostics.LogFormats
import app.tabs.FeedTab
import com.dalnedex.app.R
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class VideoCardAdapterTest {
    @Test
    fun inflatesTheCardAndBindsTitleDurationAndViewCount() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_DALNEDEX)
        val adapter = VideoCardAdapter(
            darkMode = false,
            onItemClick = {},
            onItemFocused = { _, _ -> },
            onItemKey = KeyEventCallback { _, _, _, _, _ -> false },
        )
        val video = VideoItem(
            bvid = "BV1xx411c7mD",
            aid = 170001L,
            cid = 280001L,
            title = "Card title",
            owner = Owner(name = "Uploader"),
            stat = Stat(view = 12345, danmaku = 678),
            duration = 3725,
            pubdate = 1772798400L,
        )
        // The first list goes in without a diff, so it is there at once.
        adapter.submitList(listOf(HomeRecommendVideoCardItem("BV1xx411c7mD", 1L, video),
            HomeRecommendVideoCardItem("BV2", 2L, VideoItem(bvid = "BV2", aid = 2L, cid = 2L, stat = Stat(view = 20000), duration = 65)),
            HomeRecommendVideoCardItem("BV3", 3L, VideoItem(bvid = "BV3")), HomeRecommendVideoCardItem("BV4", 4L, VideoItem(bvid = "BV4", aid = 4L, cid = 4L))))

        val parent = FrameLayout(context)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)

        assertTrue(holder.itemView is MaterialCardView)
        assertEquals("Card title", holder.views.title.text.toString())
        assertEquals("Uploader", holder.views.subtitle.text.toString())
        assertEquals("1:02:05", holder.views.duration.text.toString())
        assertEquals("1.2w", holder.views.viewCount.text.toString())
        assertEquals("678", holder.views.danmaku.text.toString())
        assertEquals(View.VISIBLE, holder.views.stats.visibility)
        // The date as MM/dd in the zone the app read at its start (LogFormats.zoneId): noon UTC
        // is 03/06 from UTC-12 to UTC+11 and 03/07 east of that. 20000 plays read 2w, 65 s 01:05; no aid,
        // cid or length is a live room, 直播中; a video of no length --:-- (VideoItemFormatter).
        val day = Instant.ofEpochSecond(1772798400L).atZone(LogFormats.zoneId)
        val shown = (1..3).map { i ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }.views.let { "${it.duration.text} ${it.viewCount.text}" }
        }
        assertEquals(listOf("%02d/%02d".format(day.monthValue, day.dayOfMonth), "01:05 2w", "\u76f4\u64ad\u4e2d 0", "--:-- 0"), listOf(holder.views.pubdate.text.toString()) + shown)
        // A history card shows the watched time, never past the length, and one with no progress (-1)
        // 观看记录 (VideoItemFormatter.buildCardInfo).
        val watched = listOf(500, -1).map { progress ->
            holder.bind(HomeRecommendVideoCardItem("BV5", 5L, VideoItem(bvid = "BV5", aid = 5L, cid = 5L, duration = 65, progress = progress)), true, true, null)
            holder.views.progressLeft.text.toString()
        }
        assertEquals(listOf("\u5df2\u770b 01:05", "\u89c2\u770b\u8bb0\u5f55"), watched)
    }

    @Test
    fun downOnAGridCardFetchesTheCoversOfTheTwoRowsBelowItsRow() {
        // Requests without a target are the prefetch's; a bound card's cover has its image view.
        val prefetched = ArrayList<String>()
        val app: Application = ApplicationProvider.getApplicationContext()
        Coil.setImageLoader(ImageLoader.Builder(app).eventListener(object : EventListener {
            override fun onStart(request: ImageRequest) {
                if (request.target == null) synchronized(prefetched) { prefetched += request.data.toString() }
            }
        }).build())
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val videos = (0 until 16).map { VideoItem(bvid = "BV$it", aid = it + 1L, cid = it + 1L, title = "Card $it", duration = 60, pic = "https://127.0.0.1:9/cover$it.jpg") }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            VideoCardGrid(videos, Modifier.height(120.dp), 4, PaddingValues(), null, {}, { false }, {}, { _, _ -> }, null, null, { _, _ -> })
        }
        settle(activity) { findCard(activity.window.decorView, "Card 0") != null }
        findCard(activity.window.decorView, "Card 0")!!.requestFocus()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        settle(activity) { synchronized(prefetched) { prefetched.size } >= 8 }
        // Down from the first row: the covers of rows two and three (cards 4 to 11).
        assertEquals((4 until 12).map { "https://127.0.0.1:9/cover$it.jpg@480w_270h.webp" }, synchronized(prefetched) { prefetched.toList() })
    }

    @Test
    fun rightFromTheLastCardKeepsTheFocusOnIt() {
        // Right past the last card stays in the list, as down from its last row does, and does not
        // reach what stands beside the grid (a search with one result lost the focus so).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val videos = (0 until 3).map { VideoItem(bvid = "BV$it", aid = it + 1L, cid = it + 1L, title = "Card $it", duration = 60) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Row {
                VideoCardGrid(videos, Modifier.weight(1f).height(120.dp), 4, PaddingValues(), null, {}, { false }, {}, { _, _ -> }, null, null, { _, _ -> })
                Box(Modifier.size(40.dp).focusable())
            }
        }
        settle(activity) { findCard(activity.window.decorView, "Card 2") != null }
        findCard(activity.window.decorView, "Card 2")!!.requestFocus()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle(activity) { true }
        assertTrue(findCard(activity.window.decorView, "Card 2")!!.isFocused)
    }

    @Test
    fun aCardWhoseTitleChangesInALaterListShowsTheNewTitle() {
        // The same video (its bvid) comes back in a later list with a new title: its card, bound again
        // with only the change (HomeVideoCardPayload), shows the new title.
        val videos = mutableStateOf(listOf(VideoItem(bvid = "BV0", aid = 1L, cid = 1L, title = "Old title", duration = 60)))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            VideoCardGrid(videos.value, Modifier.height(120.dp), 4, PaddingValues(), null, {}, { false }, {}, { _, _ -> }, null, null, { _, _ -> })
        }
        settle(activity) { findCard(activity.window.decorView, "Old title") != null }
        videos.value = listOf(videos.value[0].copy(title = "New title"))
        settle(activity) { findCard(activity.window.decorView, "New title") != null }
        assertTrue(findCard(activity.window.decorView, "New title") != null)
    }

    @Test
    fun aTodayWatchCardTakenOffGivesTheCardNowInItsPlaceTheFocus() {
        // 不感兴趣 takes the focused card out of the 今日必看 queue; the next card takes its place and the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val videos = mutableStateOf((0 until 4).map { VideoItem(bvid = "BV$it", aid = it + 1L, cid = it + 1L, title = "Card $it", duration = 60) })
        val controller = FocusController()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            TodayWatchQueue(videos.value, false, FocusNavigator(FeedTab.TODAY_WATCH), true, null, TodayWatchPluginConfig(), TodayWatchPlan(),
                TodayWatchMode.RELAX, controller, RecyclerView.RecycledViewPool(), {}, {}, ResettableCounters(), {}, {}, 0.dp, {})
        }
        settle(activity) { findCard(activity.window.decorView, "Card 0") != null }
        findCard(activity.window.decorView, "Card 0")!!.requestFocus()
        videos.value = videos.value.drop(1)
        settle(activity) { findCard(activity.window.decorView, "Card 0") == null }
        assertTrue(findCard(activity.window.decorView, "Card 1")!!.isFocused)
    }
}

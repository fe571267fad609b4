package app.home.feed2

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.common.KeyEventCallback
import com.dalnedex.app.R
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        )
        // The first list goes in without a diff, so it is there at once.
        adapter.submitList(listOf(HomeRecommendVideoCardItem("BV1xx411c7mD", 1L, video)))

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
    }
}

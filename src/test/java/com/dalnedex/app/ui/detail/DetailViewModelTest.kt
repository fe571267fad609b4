package com.dalnedex.app.ui.detail

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextLayoutResult
import coil.Coil
import coil.request.ImageRequest
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.ViewInfo
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.account.ui.serving
import app.home.feed2.click
import app.home.feed2.composeRoot
import app.home.feed2.idleUntil
import app.home.feed2.recordImageRequests
import app.home.feed2.resumeComposeDispatch
import app.home.feed2.screenText
import app.home.feed2.settle
import app.network.ApiHosts
import app.player.DetailLoadTask
import app.ui.login.logInByQr
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.data.repository.ActionRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DetailViewModelTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun loadsVideoWithPagesAndRelated() {
        onStandIn()
        AccountStore.accessToken = null
        // A related list an earlier test left in the cache would stand in for the fetch.
        cache.RelatedVideoCache.cache.evictAll()

        // The stand-in's video 1001 has two pages; its related list starts with the same uploader's videos.
        val bvid = "BV1sT03E9x4K"
        val viewModel = DetailViewModel()
        viewModel.currentBvid = bvid
        viewModel.viewModelScope.launch { DetailLoadTask(null, false).loadDetail(viewModel, bvid, true) }

        idleUntil { viewModel.state.value.let { it.viewInfo != null && !it.isRelatedLoading && it.relatedVideos.isNotEmpty() && it.comments.items.isNotEmpty() } }
        val state = viewModel.state.value
        val info = state.viewInfo ?: throw AssertionError("detail did not load: $state")
        assertEquals(1001L, info.aid)
        assertEquals(listOf("Part 1", "Part 2"), info.pages.map { it.part })
        assertTrue("related did not load: $state", state.relatedVideos.isNotEmpty())
        assertTrue(state.relatedVideos.none { it.bvid == bvid })
        assertEquals(info.owner.mid, state.relatedVideos.first().owner.mid)
        assertEquals(null, state.errorMsg)
        // Opening the page loads its comments, by heat first.
        assertEquals(listOf(900004L, 900001L, 900002L, 900007L, 900008L), state.comments.items.map { it.rpid })

        // 热门 asks for the comments by heat (most liked first), 最新 by time (newest first).
        fun comments(sort: CommentSortMode): List<Long> {
            viewModel.loadComments(bvid, info.aid, 1, sort, 0)
            idleUntil { !viewModel.state.value.comments.isLoading }
            return viewModel.state.value.comments.items.map { it.rpid }
        }
        assertEquals(listOf(900004L, 900001L, 900002L, 900007L, 900008L), comments(CommentSortMode.Hot))
        assertEquals(listOf(900008L, 900007L, 900004L, 900002L, 900001L), comments(CommentSortMode.Newest))
        // 下一页 on the last page stays there.
        viewModel.selectPage(2)
        idleUntil { !viewModel.state.value.comments.isLoading }
        assertEquals(1, viewModel.state.value.comments.currentPage)
        // Logged out, 关注 and 点赞 are refused and the buttons and the UP's follower count, as the page showed
        // it, stay as they were (ToggleStateCoroutine: a failure restores the count from before the press).
        viewModel.stateFlow.value = viewModel.state.value.copy(creatorFollowerCount = 1704)
        ToggleFollowReference(viewModel).invoke()
        ToggleLikeReference(viewModel).invoke()
        idleUntil { !viewModel.state.value.isFollowActionLoading && !viewModel.state.value.isActionLoading }
        assertFalse(viewModel.state.value.isFollowing || viewModel.state.value.isLiked)
        assertEquals(1704, viewModel.state.value.creatorFollowerCount)
        // So is 三连, and its message says why (DetailViewModel.submitTripleAction).
        PerformTripleActionReference(viewModel).invoke()
        idleUntil { !viewModel.state.value.isTripleActionLoading }
        assertEquals("\u8bf7\u5148\u767b\u5f55", viewModel.state.value.actionFeedbackMessage)
        // Its refusal frees the other actions: 投币 opens the coin dialog.
        OpenCoinDialogReference(viewModel).invoke()
        assertTrue(viewModel.state.value.coinDialogVisible)

        // A video the site doesn't know shows the site's message in place of the page.
        fun failed(id: String) = DetailViewModel().apply { currentBvid = id; runBlocking { DetailLoadTask(null, false).loadDetail(this@apply, id, true) } }.state.value
        assertEquals("\u5565\u90fd\u6728\u6709", failed("BV1sT0ZZZx4K").errorMsg)
        // Left for another video before the answer came, the page drops it rather than show this video.
        val left = DetailViewModel().apply { currentBvid = "BV1sT03EAx4K" }
        runBlocking { DetailLoadTask(null, false).loadDetail(left, bvid, true) }
        assertNull(left.state.value.viewInfo)

        // A second visit shows the related list kept from the first, without asking the server again.
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:1/")
        ApiClient.reset()
        val again = DetailViewModel().apply { currentBvid = bvid }
        runBlocking { DetailViewModel.loadRelatedVideos(again, bvid) }
        assertEquals(state.relatedVideos.map { it.bvid }, again.state.value.relatedVideos.map { it.bvid })
        // Out of reach, another video's page shows an error, not 加载中 for ever.
        assertTrue(failed("BV1sT03E9x4L").errorMsg != null)
        // A comment page out of reach ends its loading and keeps the comments shown.
        val shown = viewModel.state.value.comments.items
        viewModel.loadComments(bvid, info.aid, 1, CommentSortMode.Hot, 0)
        assertTrue(idleUntil { !viewModel.state.value.comments.isLoading })
        assertEquals(shown, viewModel.state.value.comments.items)
        // A video whose related list is out of reach shows none, not 加载中.
        val unrelated = DetailViewModel().apply { currentBvid = "BV1sT03E9x4L" }
        runBlocking { DetailViewModel.loadRelatedVideos(unrelated, "BV1sT03E9x4L") }
        assertTrue(unrelated.state.value.let { !it.isRelatedLoading && it.relatedVideos.isEmpty() })
    }

    @Test
    fun tripleOnALoadedVideoLikesCoinsTwiceAndFavours() {
        // Job 12: the action row's 三连 (PerformTripleActionReference) on a video loaded while logged in.
        loggedIn {
            val bvid = "BV1sT03E9x4K"
            val viewModel = DetailViewModel()
            viewModel.currentBvid = bvid
            viewModel.viewModelScope.launch { DetailLoadTask(null, false).loadDetail(viewModel, bvid, true) }
            // The page's own loads (related, comments, like/coin/favourite status) end first.
            idleUntil { viewModel.state.value.let { it.viewInfo != null && it.relatedVideos.isNotEmpty() && it.comments.items.isNotEmpty() } }
            repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
            val before = viewModel.state.value.viewInfo!!.stat
            // 收藏 pressed twice before the first answer is favoured once: the second press waits on the first
            // (the count is read at the end, once a second request would have been answered too).
            whileHeld { repeat(2) { ToggleFavouriteReference(viewModel).invoke() } }
            idleUntil { !viewModel.state.value.isActionLoading }
            // So is 三连 pressed twice: one like request goes out (counted at the end).
            val likes = java.util.concurrent.atomic.AtomicInteger()
            server.refusing = { path, _ -> if (path == "x/web-interface/archive/like") likes.incrementAndGet(); false }
            whileHeld { repeat(2) { PerformTripleActionReference(viewModel).invoke() } }
            idleUntil { !viewModel.state.value.isTripleActionLoading }
            val state = viewModel.state.value
            assertEquals("\u4e00\u952e\u4e09\u8fde\u6210\u529f", state.actionFeedbackMessage)
            assertTrue(state.isLiked && state.isFavoured)
            assertEquals(2, state.coinCount)
            assertEquals(before.coin + 2, state.viewInfo!!.stat.coin)
            // The server holds the video favoured too.
            assertTrue(runBlocking { ApiClient.api.checkFavoured(1001L) }.data!!.favoured)
            assertEquals(1, likes.get())
            assertEquals(before.favorite + 1, viewModel.state.value.viewInfo!!.stat.favorite)
        }
    }

    @Test
    fun aTripleWithItsCoinsRefusedSaysWhatItDid() {
        // Job 12: 三连 on a video loaded while logged in, the coins refused (412): the like and the favourite
        // go through and the message names them, the coins stay at none
        // (DetailViewModel.submitTripleAction).
        loggedIn {
            val viewModel = loadedDetail("BV1sT03E9x4K")
            server.refusing = { path, _ -> path == "x/web-interface/coin/add" }
            PerformTripleActionReference(viewModel).invoke()
            idleUntil { !viewModel.state.value.isTripleActionLoading }
            val state = viewModel.state.value
            assertEquals("\u5df2\u70b9\u8d5e\uff0c\u5df2\u6536\u85cf" to 0, state.actionFeedbackMessage to state.coinCount)
            assertTrue(state.isLiked && state.isFavoured && !state.showTripleCelebration)
        }
    }

    @Test
    fun aCoinGivenWithLikingAlongOnAnUnlikedVideoLikesItToo() {
        // Job 12: the coin dialog's 确认 with 同时点赞 on, its default on a video not liked: the coin counts and
        // so does the like, and the message says both (coinVote).
        loggedIn {
            // Pressed on the page, once it has loaded with the account's coins: 投币 opens the dialog, and
            // its 确认投1枚 gives the coin.
            val viewModel = DetailViewModel()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { DetailScreen("BV1sT03E9x4K", {}, { _, _, _ -> }, null, {}, {}, { _, _, _ -> }, { _, _, _ -> }, viewModel) }
            settle(activity) { viewModel.state.value.let { (it.accountCoinBalance ?: 0) > 0 && it.comments.items.isNotEmpty() } }
            settle(activity, 20) { false }
            val before = viewModel.state.value
            click(activity, "\u6295\u5e01")
            // Its 取消 closes it, and 投币 opens it again.
            pressInDialog("\u53d6\u6d88")
            assertTrue(idleUntil { !viewModel.state.value.coinDialogVisible })
            click(activity, "\u6295\u5e01")
            pressInDialog("\u786e\u8ba4\u62951\u679a")
            idleUntil { viewModel.state.value.coinCount == 1 }
            val after = viewModel.state.value
            assertEquals("\u6295\u5e01\u6210\u529f\uff0c\u5df2\u70b9\u8d5e" to before.viewInfo!!.stat.like + 1,
                after.actionFeedbackMessage to after.viewInfo!!.stat.like)
            assertTrue(after.isLiked && after.coinCount == 1)
            // 三连 then gives the second coin and the favourite: the page plays its success sequence
            // (TripleSuccessAnimation), whose end clears the flag that asked for it.
            PerformTripleActionReference(viewModel).invoke()
            settle(activity) { viewModel.state.value.let { !it.isTripleActionLoading && !it.showTripleCelebration } }
            assertEquals("\u4e00\u952e\u4e09\u8fde\u6210\u529f" to false,
                viewModel.state.value.let { it.actionFeedbackMessage to it.showTripleCelebration })
        }
    }

    @Test
    fun likeAndUnfollowReachTheServerAsSuchAndACoinComesOffTheAccountsBalance() {
        // Job 12: 点赞 (ToggleLikeReference), one coin from the coin dialog (coinVote) and 取消关注
        // (ToggleFollowReference) on a video loaded while logged in.
        loggedIn {
            val bvid = "BV1sT03E9x4K"
            fun open(): DetailViewModel {
                val viewModel = DetailViewModel()
                viewModel.currentBvid = bvid
                viewModel.viewModelScope.launch { DetailLoadTask(null, false).loadDetail(viewModel, bvid, true) }
                idleUntil { viewModel.state.value.viewInfo != null }
                // As the detail screen does once the video shows: like / coin / favourite status, followers, balance.
                viewModel.loadActionStatus(viewModel.state.value.viewInfo!!, bvid)
                idleUntil { viewModel.state.value.let { it.accountCoinBalance != null && it.creatorFollowerCount != null } }
                // The like / favourite status read (refreshDetailAction, after 260 ms) ends too.
                repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
                return viewModel
            }
            val viewModel = open()
            // 点赞 pressed twice before the first answer goes out once: the second press waits on the first.
            val likes = java.util.concurrent.atomic.AtomicInteger()
            val refuseFollow = java.util.concurrent.atomic.AtomicBoolean()
            server.refusing = { path, _ ->
                if (path == "x/web-interface/archive/like") likes.incrementAndGet()
                refuseFollow.get() && path == "x/relation/modify"
            }
            whileHeld { repeat(2) { ToggleLikeReference(viewModel).invoke() } }
            idleUntil { !viewModel.state.value.isActionLoading }
            // The viewer follows the video's UP (20001). A refused 取消关注 (412) leaves the UP followed and
            // ends the press, so the next one goes out.
            assertTrue(viewModel.state.value.isFollowing)
            refuseFollow.set(true)
            ToggleFollowReference(viewModel).invoke()
            idleUntil { !viewModel.state.value.isFollowActionLoading }
            assertTrue(viewModel.state.value.isFollowing)
            refuseFollow.set(false)
            // That one unfollows, and a second press while it is on its way is ignored, so the UP stays unfollowed.
            whileHeld { repeat(2) { ToggleFollowReference(viewModel).invoke() } }
            idleUntil { !viewModel.state.value.isFollowActionLoading }
            assertFalse(viewModel.state.value.isFollowing)
            val before = viewModel.state.value
            viewModel.viewModelScope.launch { coinVote(before.viewInfo!!, 1, false, viewModel) }
            idleUntil { viewModel.state.value.coinCount == 1 }
            // The coin comes off the account's balance and counts on the video; the UP's follower count stays.
            assertEquals(before.accountCoinBalance!! - 1, viewModel.state.value.accountCoinBalance)
            assertEquals(before.viewInfo!!.stat.coin + 1, viewModel.state.value.viewInfo!!.stat.coin)
            assertEquals(before.creatorFollowerCount, viewModel.state.value.creatorFollowerCount)
            // A second coin given meanwhile elsewhere: one more from the dialog is over the site's limit (34005),
            // so the button reads two coins given and the message says so (coinVote).
            runBlocking { ActionRepository.addToFolder(1001L, 1, false) }
            runBlocking { coinVote(before.viewInfo!!, 1, false, viewModel) }
            assertEquals(2 to "\u5df2\u6295\u6ee12\u4e2a\u786c\u5e01", viewModel.state.value.let { it.coinCount to it.actionFeedbackMessage })
            assertEquals(1, likes.get())
            // Opened again, the page reads the video liked, not favoured, and the UP not followed, from the server.
            val reopened = open()
            val again = reopened.state.value
            assertTrue(again.isLiked)
            assertFalse(again.isFavoured)
            assertFalse(again.isFollowing)
            // 点赞 there takes the like back: the count drops by one and the server holds the video unliked.
            ToggleLikeReference(reopened).invoke()
            idleUntil { !reopened.state.value.isActionLoading }
            assertEquals(again.viewInfo!!.stat.like - 1 to false, reopened.state.value.let { it.viewInfo!!.stat.like to it.isLiked })
            assertFalse(runBlocking { com.dalnedex.app.data.repository.ActionStatusCoroutine.checkLikeStatus(1001L) })
        }
    }

    @Test
    fun aCommentPageWithOnlyHotRepliesShowsThem() {
        // The first page by heat may come with no regular replies (null) and only hot ones; the
        // detail page shows those, as the player's comment page (CommentPageLoadCoroutine) does.
        serving({
            """{"code":0,"message":"0","data":{"cursor":{"all_count":12},"replies":null,
                "hots":[{"rpid":11,"content":{"message":"a"}},{"rpid":12,"content":{"message":"b"}}]}}"""
        }) {
            AccountStore.accessToken = null
            val viewModel = DetailViewModel()
            viewModel.loadComments("BV1sT03E9x4K", 1001L, 1, CommentSortMode.Hot, 0)
            idleUntil { !viewModel.state.value.comments.isLoading }
            assertEquals(listOf(11L, 12L), viewModel.state.value.comments.items.map { it.rpid })
            // 12 comments with their replies make two pages of 10.
            assertEquals(2, viewModel.state.value.comments.totalPages)
            // On the second page, 最新 starts again at the first page, by time.
            viewModel.stateFlow.value = viewModel.state.value.copy(viewInfo = ViewInfo(aid = 1001L))
            viewModel.selectPage(2)
            idleUntil { !viewModel.state.value.comments.isLoading }
            ChangeCommentSortReference(viewModel).invoke(CommentSortMode.Newest)
            idleUntil { !viewModel.state.value.comments.isLoading }
            assertEquals(CommentSortMode.Newest to 1, viewModel.state.value.comments.let { it.sortMode to it.currentPage })
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h2400dp-port-television")
    fun theCommentsBarAndSortTabsTurnThePageAndTheSortWhenPressed() {
        // Job 13: the stand-in's video 1012 has 19 comments with their replies, two pages of 10. On the page,
        // 下一页 under the comments turns to page 2 and 上一页 back to page 1.
        onStandIn()
        AccountStore.accessToken = null
        // The page shows its comments with 详情页评论 on.
        val context = RuntimeEnvironment.getApplication()
        runBlocking { AppPreferenceStore.setVideoDetailComments(context, true) }
        try {
            val viewModel = DetailViewModel()
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { DetailScreen("BV1sT03F4x4K", {}, { _, _, _ -> }, null, {}, {}, { _, _, _ -> }, { _, _, _ -> }, viewModel) }
            fun shows(text: String) = settle(activity) { !viewModel.state.value.comments.isLoading && scrolledToEnd(activity) && text in screenText(activity) }
            shows("\u7b2c 1 / 2 \u9875")
            click(activity, "\u4e0b\u4e00\u9875")
            shows("\u7b2c 2 / 2 \u9875")
            assertEquals(2, viewModel.state.value.comments.currentPage)
            click(activity, "\u4e0a\u4e00\u9875")
            shows("\u7b2c 1 / 2 \u9875")
            assertEquals(1, viewModel.state.value.comments.currentPage)
            // The header's 最新 sorts them by time, and its hint says so.
            click(activity, "\u6700\u65b0")
            shows("\u5f53\u524d\u6309 \u6700\u65b0 \u6392\u5e8f")
            assertEquals(CommentSortMode.Newest, viewModel.state.value.comments.sortMode)
        } finally {
            runBlocking { AppPreferenceStore.setVideoDetailComments(context, false) }
        }
    }

    @Test
    fun theCoinDialogsConfirmSendsTheChosenCoins() {
        // One coin chosen, liking along on: 确认投1枚 is enabled and hands both to the confirm callback.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var confirmed: Pair<Int, Boolean>? = null
        activity.setContent { CoinDialog(0, 5, false, false, {}, { amount, like -> confirmed = amount to like }) }
        shadowOf(Looper.getMainLooper()).idle()
        fun find(node: SemanticsNode, text: String = "\u786e\u8ba4\u62951\u679a"): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) node
            else node.children.firstNotNullOfOrNull { find(it, text) }
        val root = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.rootSemanticsNode
        val confirm = find(root)!!
        assertNull(confirm.config.getOrNull(SemanticsProperties.Disabled))
        confirm.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1 to true, confirmed)
        // 2枚 pressed, the confirm reads 确认投2枚 and hands on two coins.
        pressInDialog("2\u679a")
        pressInDialog("\u786e\u8ba4\u62952\u679a")
        assertEquals(2 to true, confirmed)
        // 同时点赞 pressed turns liking along off: the next confirm hands on no like.
        pressInDialog("\u540c\u65f6\u70b9\u8d5e\uff1a\u5f00")
        pressInDialog("\u786e\u8ba4\u62952\u679a")
        assertEquals(2 to false, confirmed)
        // One coin given already, 2枚 can't be chosen: two coins a video at most.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { CoinDialog(1, 5, false, false, {}, { _, _ -> }) }
        shadowOf(Looper.getMainLooper()).idle()
        val two = find(composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.rootSemanticsNode, "2\u679a")!!
        assertNull(two.config.getOrNull(SemanticsActions.OnClick))
    }

    @Test
    fun theInfoSectionCountsFollowersInWholeWanFromAMillionAndPlaysInW() {
        // The publisher card counts 100万 followers and up without a decimal: 1000000 reads 100万粉丝, not 100.0万.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var fans by mutableStateOf(1_000_000)
        activity.setContent {
            val image = ImageRequest.Builder(activity).data("").build()
            VideoInfoSection(ViewInfo(title = "T", owner = Owner(20001L, "Lumen Workshop", ""), stat = Stat(view = 31439), pubdate = 1772798400L,
                pages = listOf(Page(1L, 1, duration = 305L))), image, image, fans, false, false,
                false, 0, false, true, FocusRequester(), {}, {}, {}, { _, _, _ -> }, { _, _, _ -> }, {}, {}, {}, {}, {})
        }
        val shown = shownTexts(activity)
        // The date with month and day unpadded, and the cover's length as two-digit minutes and seconds
        // (PublisherCardContent, VideoInfoSection and CoverWithDuration).
        assertTrue(shown.toString(), "100\u4e07\u7c89\u4e1d" in shown && shown.any { Regex("2026/3/[67] \\d\\d:\\d\\d").matches(it) } && "05:05" in shown)
        // The stats row counts plays as DetailUiKt.formatCount does: 31439 reads 3.1w.
        assertTrue(shown.toString(), "3.1w" in shown)
        // Below 100万, one decimal from 10000 (PublisherCardContent): 10000 reads 1.0万粉丝.
        fans = 10_000
        assertTrue(shownTexts(activity).toString(), "1.0\u4e07\u7c89\u4e1d" in shownTexts(activity))
    }

    @Test
    fun holdingLikeRunsTheTripleAndItsReleaseLikesNothing() {
        // Job 12: 点赞 held with OK for the ring's 1.5 s is 三连; letting go then does not also like
        // (handleTripleRelease: the release after a completed hold returns). A short press likes.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val pressed = ArrayList<String>()
        activity.setContent {
            val image = ImageRequest.Builder(activity).data("").build()
            VideoInfoSection(ViewInfo(title = "T", owner = Owner(20001L, "Lumen Workshop", "")), image, image, 0, false, false,
                false, 0, false, true, FocusRequester(), {}, {}, {}, { _, _, _ -> }, { _, _, _ -> }, {}, { pressed += "like" }, {}, {},
                { pressed += "triple" })
        }
        settle(activity) { true }
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.RequestFocus) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "\u70b9\u8d5e" }) node
            else node.children.firstNotNullOfOrNull(::find)
        find(composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.RequestFocus].action!!.invoke()
        settle(activity) { true }
        fun key(action: Int) = activity.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_DPAD_CENTER))
        key(android.view.KeyEvent.ACTION_DOWN)
        settle(activity, 40) { false }
        key(android.view.KeyEvent.ACTION_UP)
        settle(activity) { true }
        assertEquals(listOf("triple"), pressed)
        key(android.view.KeyEvent.ACTION_DOWN)
        key(android.view.KeyEvent.ACTION_UP)
        settle(activity) { true }
        assertEquals(listOf("triple", "like"), pressed)
    }

    @Test
    fun theLoadingPreviewCountsPlaysDanmakuAndCommentsInW() {
        // The preview shown while the page loads counts as the stats row does, DetailUiKt.formatCount:
        // from 10000 in w (formatDetailPlayCount), so 10000 comments read 1.0w.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PreviewStats(ViewInfo(stat = Stat(view = 31439, danmaku = 12345, reply = 10000)), Color.White) }
        val shown = shownTexts(activity)
        assertEquals(shown.toString(), listOf("3.1w\u64ad\u653e", "1.2w\u5f39\u5e55", "1.0w\u8bc4\u8bba"), shown)
        // So do the comments' header and a comment card's likes, under its time from ctime in seconds
        // (ReplyDetailComponents.CommentsSection and ReplyItemRow, commentCardContent).
        val opened = ArrayList<Long>()
        activity.setContent {
            Column {
                ReplyDetailComponents.CommentsSection(DetailCommentsState(totalCount = 12345), {}, currentComposer, 0)
                ReplyDetailComponents.ReplyItemRow(ReplyItem(like = 12345, ctime = 1770426600L), null, {}, {}, { opened += it.rpid }, currentComposer, 0)
                ReplyDetailComponents.ReplyItemRow(ReplyItem(rpid = 7L, rcount = 2), null, {}, {}, { opened += it.rpid }, currentComposer, 0)
            }
        }
        val card = shownTexts(activity)
        assertTrue(card.toString(), card.containsAll(listOf("\u5171 1.2w \u6761\u8bc4\u8bba", "\u70b9\u8d5e 1.2w")) &&
            card.any { Regex("2026/02/0[67] \\d\\d:\\d\\d").matches(it) })
        // Pressed, a comment with replies opens them; one without has none to open
        // (ReplyDetailComponents.ReplyItemRow).
        fun cards(node: SemanticsNode): List<SemanticsNode> =
            (if (node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("\u70b9\u8d5e ") }) listOf(node) else emptyList()) +
                node.children.flatMap(::cards)
        cards(composeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertEquals(listOf(7L), opened)
    }

    @Test
    fun aPageWithNoTitleIsNamedByItsNumber() {
        // The page row (pending DetailSectionRenderer kind 0) names a page with a blank part 分段 N: P2 分段 2.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PagesSection(ViewInfo(pages = listOf(Page(1L, 1, part = "Intro"), Page(2L, 2, part = " "))), FocusRequester(), FocusRequester(),
                FocusRequester(), { _, _, _ -> }, {}, {}, {})
        }
        val shown = shownTexts(activity)
        assertTrue(shown.toString(), "P2 \u5206\u6bb5 2" in shown)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    fun anActionMessageShowsInABubbleFrom160To360DpWide() {
        // The detail page's feedback bubble is TextLabelContent kind 0: 160 dp wide
        // for a short message, and a long one wraps at 360 dp.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var message by mutableStateOf("\u5df2\u70b9\u8d5e")
        activity.setContent { FloatingMessage(message, Modifier) }
        val density = activity.resources.displayMetrics.density
        fun bubbleWidthDp(): Float {
            settle(activity) { true }
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == message } == true) node
                else node.children.firstNotNullOfOrNull(::find)
            val text = find(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!
            return text.layoutInfo.parentInfo!!.width / density
        }
        assertEquals(160f, bubbleWidthDp(), 0.5f)
        // Robolectric measures text at about a pixel a character, so the long message is long.
        message = "W".repeat(1000)
        assertEquals(360f, bubbleWidthDp(), 0.5f)
    }

    @Test
    fun aFocusedRelatedVideoDrawsItsTitleDarkOnItsLightCard() {
        // Focused, a related video's card turns light, and its title in white could not be read on it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val focus = FocusRequester()
        val video = ViewInfo(bvid = "BV1", title = "Ridge run at dawn", owner = Owner(name = "Trail Runner"))
        activity.setContent { RelatedVideosSection(listOf(video), true, {}, {}, {}, {}, Modifier.focusRequester(focus)) }
        settle(activity) { true }
        focus.requestFocus()
        settle(activity) { true }
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == video.title } == true) node
            else node.children.firstNotNullOfOrNull(::find)
        val layouts = ArrayList<TextLayoutResult>()
        find(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertTrue(layouts[0].layoutInput.style.color.toString(), layouts[0].layoutInput.style.color.luminance() < 0.5f)
    }

    @Test
    fun theLoadedPageAsksForTheCoverAndFaceOverHttpsAtTheirSizes() {
        // The cover as the loading preview asks for it in the same 360 slot (640 by 360), the
        // face at twice the 44 it is drawn at, both through its sized request: https and the size suffix.
        onStandIn()
        val asked = recordImageRequests()
        val viewModel = DetailViewModel()
        viewModel.currentBvid = "BV1sT03E9x4K"
        viewModel.stateFlow.value = DetailUiState(viewInfo = ViewInfo(bvid = "BV1sT03E9x4K", title = "T",
            pic = "http://i0.hdslb.com/bfs/archive/c.jpg", owner = Owner(20001L, "Lumen Workshop", "//i0.hdslb.com/bfs/face/f.jpg")))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            DetailScreen("BV1sT03E9x4K", {}, { _, _, _ -> }, null, {}, {}, { _, _, _ -> }, { _, _, _ -> }, viewModel)
        }
        idleUntil { asked.size >= 2 }
        Coil.reset()
        assertEquals(setOf("https://i0.hdslb.com/bfs/face/f.jpg@88w_88h.webp", "https://i0.hdslb.com/bfs/archive/c.jpg@640w_360h.webp"),
            asked.toSet())
    }

    /** Presses the element of the latest dialog that reads [text], once it is drawn. */
    private fun pressInDialog(text: String) {
        assertTrue(text, idleUntil { click(ShadowDialog.getLatestDialog().window!!.decorView, text) })
    }

    /** Points the client at the API stand-in, with a fresh client. */
    private fun onStandIn() {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
    }

    /** A detail page of [bvid] loaded as the screen loads it, its own loads (comments, status) ended. */
    private fun loadedDetail(bvid: String): DetailViewModel {
        val viewModel = DetailViewModel()
        viewModel.currentBvid = bvid
        viewModel.viewModelScope.launch { DetailLoadTask(null, false).loadDetail(viewModel, bvid, true) }
        idleUntil { viewModel.state.value.let { it.viewInfo != null && it.comments.items.isNotEmpty() } }
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        return viewModel
    }

    /**
     * Runs [presses] while the stand-in answers nothing (its lock held, as LivePlayerViewModelTest holds one),
     * so the request of the first is still on its way at the second, however the threads are scheduled.
     */
    private fun whileHeld(presses: () -> Unit) {
        val held = java.util.concurrent.CountDownLatch(1)
        val release = java.util.concurrent.CountDownLatch(1)
        Thread { synchronized(server) { held.countDown(); release.await() } }.apply { isDaemon = true }.start()
        held.await()
        try { presses() } finally { release.countDown() }
    }

    /** Runs [block] logged in by QR on the API stand-in, logged out again after. */
    private fun loggedIn(block: () -> Unit) {
        onStandIn()
        logInByQr()
        try {
            block()
        } finally {
            AccountStore.accessToken = null
        }
    }

    private fun shownTexts(activity: ComponentActivity): List<String> {
        resumeComposeDispatch()
        shadowOf(Looper.getMainLooper()).idle()
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        return texts(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }
}

/** Scrolls the screen's list by a long way down, to its end; says it was done. */
internal fun scrolledToEnd(activity: ComponentActivity): Boolean {
    fun find(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.ScrollBy) != null) node else node.children.firstNotNullOfOrNull(::find)
    val list = composeRoot(activity.window.decorView)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) } ?: return false
    list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
    return true
}

package app.home.feed2

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.account.ui.MenuItem
import app.account.ui.ProfileViewModel
import app.account.ui.SignOutCoroutine
import app.network.ApiClient
import app.network.ApiHosts
import app.tabs.FeedTab
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.ActionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import org.junit.After
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiStandIn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w960dp-h540dp-land-television")
class ProfileTabBodyTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
        // Loads still running end now; their last state changes are applied before the looper is
        // reset, or Compose's apply notice stays queued and the next tests stop recomposing.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aFocusedMenuEntryOrFolderDrawsItsLabelDarkOnItsLightSurface() {
        // 收藏 in the menu and a favourite folder, neither selected: focused, the surface turns
        // light, and a label in white could not be read on it.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val menu = FocusRequester()
        val folders = FocusRequester()
        activity.setContent {
            Column {
                MenuItem("\u6536\u85cf", false, false, true, menu, {}, { false }, { false }, {}, {})
                FavoriteFolderRow(listOf(FavFolder(id = 1, title = "Trips")), null, folders) {}
            }
        }
        settle(activity) { true }
        fun focusedColour(requester: FocusRequester, label: String): Color {
            requester.requestFocus()
            settle(activity) { true }
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true) node
                else node.children.firstNotNullOfOrNull(::find)
            val layouts = ArrayList<TextLayoutResult>()
            find(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!
                .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            return layouts[0].layoutInput.style.color
        }
        for ((requester, label) in listOf(menu to "\u6536\u85cf", folders to "Trips")) {
            val colour = focusedColour(requester, label)
            assertTrue("$label: $colour", colour.luminance() < 0.5f)
        }
    }

    @Test
    fun choosingWatchLaterInTheMenuShowsThatListALongPressRemovesAVideoAndLogoutSignsOutToTheQrLogin() {
        // Logs in by QR and puts one video on the account's watch later list.
        logInThroughQr(server.baseUrl) {
            assertTrue(ActionRepository.reportAction(1002, true).isSuccess)
        }

        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val topBarRequests = ArrayList<FeedTab>()
        val opened = ArrayList<String>()
        activity.setContent {
            ProfileTabBody({}, { video, _, _ -> opened += video.bvid }, { topBarRequests += it }, FocusNavigator(FeedTab.PROFILE), FeedTab.PROFILE,
                RecyclerView.RecycledViewPool())
        }
        settle(activity) { "\u9000\u51fa\u767b\u5f55" in screenText(activity) }

        // Up from the 设置 button above the menu asks for the tab bar.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsActions.RequestFocus) != null && node.children.any { child ->
                    child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "\u8bbe\u7f6e" } }) node
            else node.children.firstNotNullOfOrNull(::find)
        find(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)!!
            .config[SemanticsActions.RequestFocus].action!!.invoke()
        settle(activity) { "\u8bbe\u7f6e" in focusedText(activity) }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(listOf(FeedTab.PROFILE), topBarRequests)

        // The menu lists its entries; the history is shown first, without the watch later video.
        val before = screenText(activity)
        for (label in listOf("\u5386\u53f2\u8bb0\u5f55", "\u6536\u85cf", "\u8ffd\u756a", "\u7a0d\u540e\u518d\u770b")) {
            assertTrue(before.toString(), label in before)
        }
        assertFalse(before.toString(), "Sharpening a chisel" in before)

        // Pressing 稍后再看 loads the list from the stand-in and shows its card beside the menu.
        click(activity, "\u7a0d\u540e\u518d\u770b")
        settle(activity) { "Sharpening a chisel" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "Sharpening a chisel" in screenText(activity))
        // Pressing it opens that video.
        findCard(activity.window.decorView, "Sharpening a chisel")!!.performClick()
        settle(activity) { opened.isNotEmpty() }
        assertEquals(listOf("BV1sT03EAx4K"), opened)

        // A long press on the card takes it off the list, and the stand-in's list with it.
        findCard(activity.window.decorView, "Sharpening a chisel")!!.performLongClick()
        settle(activity) { "Sharpening a chisel" !in screenText(activity) }
        assertFalse(screenText(activity).toString(), "Sharpening a chisel" in screenText(activity))
        assertTrue(runBlocking { ApiClient.api().getWatchLaterList() }.data?.list.orEmpty().isEmpty())
        // The emptied list says so: 暂无稍后再看.
        assertTrue(screenText(activity).toString(), "\u6682\u65e0\u7a0d\u540e\u518d\u770b" in screenText(activity))

        // Put back on the list elsewhere, the video shows again once the page resumes.
        assertTrue(runBlocking { ActionRepository.reportAction(1002, true) }.isSuccess)
        controller.pause().resume()
        settle(activity) { "Sharpening a chisel" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "Sharpening a chisel" in screenText(activity))

        // 退出登录 signs out: the name gives way to 未登录, and the menu ends before LOGOUT.
        click(activity, "\u9000\u51fa\u767b\u5f55")
        settle(activity) { "\u672a\u767b\u5f55" in screenText(activity) }
        assertFalse(screenText(activity).toString(), "\u9000\u51fa\u767b\u5f55" in screenText(activity))

        // Logged out, the QR login (扫码登录) stands beside the menu.
        assertTrue(screenText(activity).toString(), "\u626b\u7801\u767b\u5f55" in screenText(activity))
        // Its code scanned and confirmed, the tab shows the account again.
        settle(activity) { "\u9000\u51fa\u767b\u5f55" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "\u9000\u51fa\u767b\u5f55" in screenText(activity))
    }

    @Test
    fun historyCardsShowTheWatchedTimeAndFavouritesListTheOwnedAndCollectedFoldersAndPickingASecondFolderShowsItsVideos() {
        logInThroughQr(server.baseUrl)
        assertEquals(0, runBlocking { ApiClient.api().reportHeartbeat("BV1sT03EAx4K", 5003, 40, 40, 0) }.code)
        // A bangumi episode watched after it: the player names it "ep" and the episode id.
        assertEquals(0, runBlocking { ApiClient.api().reportHeartbeat("ep300001", 8001, 30, 30, 0) }.code)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var opened: VideoItem? = null
        activity.setContent {
            ProfileTabBody({}, { video, _, _ -> opened = video }, {}, FocusNavigator(FeedTab.PROFILE), FeedTab.PROFILE,
                RecyclerView.RecycledViewPool())
        }
        settle(activity) { "\u9000\u51fa\u767b\u5f55" in screenText(activity) && "Sharpening a chisel" in screenText(activity) }
        // The history list's card shows 已看 and the reported position in place of the counts.
        assertTrue(screenText(activity).toString(), "\u5df2\u770b 00:40" in screenText(activity))
        // The episode's card reads as bangumi (番剧) and opens the player at that episode, where it was left.
        assertTrue(screenText(activity).toString(), "\u756a\u5267" in screenText(activity))
        findCard(activity.window.decorView, "The Lighthouse Keepers")!!.performClick()
        settle(activity) { opened != null }
        assertEquals(listOf("ep300001", 8001L, 30, true), opened?.let { listOf(it.bvid, it.cid, it.progress, it.view_at > 0L) })

        // 收藏 lists the stand-in's folders: the two collected from the users the viewer follows
        // (20001, then 20003) before the viewer's own; the first one's videos show.
        click(activity, "\u6536\u85cf")
        settle(activity) { "Dovetail joints" in screenText(activity) }
        assertEquals(screenText(activity).toString(), 3, folderButtons(activity).size)
        assertTrue(screenText(activity).toString(), "Dovetail joints" in screenText(activity))
        // Its card counts the plays and danmaku of the folder's cnt_info (28601 and 31).
        assertTrue(screenText(activity).toString(), screenText(activity).containsAll(listOf("2.8w", "31")))
        assertFalse(screenText(activity).toString(), "Comet season" in screenText(activity))

        // Picking the second folder loads its videos in place of the first one's.
        folderButtons(activity)[1].config[SemanticsActions.OnClick].action!!.invoke()
        settle(activity) { "Comet season" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "Comet season" in screenText(activity))
        assertFalse(screenText(activity).toString(), "Dovetail joints" in screenText(activity))
        // Up from its first row goes to the folders above it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        assertTrue(findCard(activity.window.decorView, "Comet season")!!.requestFocus())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        settle(activity) { focusedText(activity).isNotEmpty() }
        assertTrue(focusedText(activity).toString(), "Default" in focusedText(activity))
        // Its card opens that video.
        findCard(activity.window.decorView, "Comet season")!!.performClick()
        settle(activity) { opened?.bvid != "ep300001" }
        assertEquals("BV1sT03F7x4K", opened?.bvid)
    }

    @Test
    fun backFromAWatchLaterVideoShowsThatListAgainAndGivesItsCardTheFocus() {
        logInThroughQr(server.baseUrl) {
            assertEquals(0, ApiClient.api().addToWatchLater(1002, AccountStore.accessToken!!).code)
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val navigator = FocusNavigator(FeedTab.PROFILE)
        val shown = mutableStateOf(true)
        activity.setContent {
            // Home keeps a tab's saved state while a page the tab opened is shown.
            val holder = rememberSaveableStateHolder()
            if (shown.value) holder.SaveableStateProvider("PROFILE") {
                ProfileTabBody({}, { _, _, _ -> }, {}, navigator, FeedTab.PROFILE, RecyclerView.RecycledViewPool())
            }
        }
        settle(activity) { "\u9000\u51fa\u767b\u5f55" in screenText(activity) }
        click(activity, "\u7a0d\u540e\u518d\u770b")
        settle(activity) { "Sharpening a chisel" in screenText(activity) }
        // A video opens and home leaves; back, the tab shows the watch later list again.
        shown.value = false
        settle(activity) { "\u9000\u51fa\u767b\u5f55" !in screenText(activity) }
        shown.value = true
        settle(activity) { "Sharpening a chisel" in screenText(activity) }
        assertTrue(screenText(activity).toString(), "Sharpening a chisel" in screenText(activity))
        // Home asks the tab for the card by the key saved as it opened.
        navigator.restoreReturnFocus(FeedTab.PROFILE, Scene.BackReturn, "bvid:BV1sT03EAx4K", FeedTab.PROFILE) {}
        settle(activity) { findCard(activity.window.decorView, "Sharpening a chisel")?.hasFocus() == true }
        assertTrue(screenText(activity).toString(), findCard(activity.window.decorView, "Sharpening a chisel")?.hasFocus() == true)
    }

    @Test
    fun aFollowedBangumiCardReadsAsBangumiAndALongPressUnfollowsIt() {
        logInThroughQr(server.baseUrl) {
            assertEquals(0, ApiClient.lazyBangumiApi.value.followBangumi(4001, AccountStore.accessToken).code)
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ProfileTabBody({}, { _, _, _ -> }, {}, FocusNavigator(FeedTab.PROFILE), FeedTab.PROFILE,
                RecyclerView.RecycledViewPool())
        }
        settle(activity) { "\u9000\u51fa\u767b\u5f55" in screenText(activity) }
        click(activity, "\u8ffd\u756a")
        settle(activity) { "The Lighthouse Keepers" in screenText(activity) }
        // The followed season's card is drawn as bangumi (番剧), not as a live room (直播中, 在线 0).
        assertTrue(screenText(activity).toString(), "\u756a\u5267" in screenText(activity))
        assertFalse(screenText(activity).toString(), "\u76f4\u64ad\u4e2d" in screenText(activity))
        // A long press on the card asks (保留追番 / 取消追番); 保留追番 keeps the season, 取消追番 unfollows it.
        fun answer(label: String) {
            findCard(activity.window.decorView, "The Lighthouse Keepers")!!.performLongClick()
            settle(activity) { true }
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog != null && dialog.isShowing)
            assertTrue(click(dialog.window!!.decorView, label))
        }
        answer("\u4fdd\u7559\u8ffd\u756a")
        settle(activity, 40) { false }
        assertTrue(screenText(activity).toString(), "The Lighthouse Keepers" in screenText(activity))
        answer("\u53d6\u6d88\u8ffd\u756a")
        settle(activity) { "The Lighthouse Keepers" !in screenText(activity) }
        assertFalse(screenText(activity).toString(), "The Lighthouse Keepers" in screenText(activity))
        assertTrue(runBlocking { ApiClient.lazyBangumiApi.value.getMyFollowBangumi(AccountStore.mid, 1, 1, 30) }
            .data?.list.orEmpty().isEmpty())
    }

    private fun logInWithTwoVideosInWatchLater() {
        logInThroughQr(server.baseUrl) {
            assertEquals(0, ApiClient.api().addToWatchLater(1001, AccountStore.accessToken!!).code)
            assertEquals(0, ApiClient.api().addToWatchLater(1002, AccountStore.accessToken!!).code)
        }
    }

    @Test
    fun aLongPressOnTheWatchLaterTabsFocusedCardGivesTheFocusToTheCardInItsPlace() {
        logInWithTwoVideosInWatchLater()
        // Out of touch mode, as a TV's window is, so a card can take the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ProfileListBody({ _, _, _ -> }, {}, FocusNavigator(FeedTab.WATCH_LATER), RecyclerView.RecycledViewPool())
        }
        settle(activity) { findCard(activity.window.decorView, "Building a workbench") != null }
        // The 稍后再看 top tab: the focused card taken off by a long press hands the focus on.
        assertTrue(findCard(activity.window.decorView, "Sharpening a chisel")!!.requestFocus())
        findCard(activity.window.decorView, "Sharpening a chisel")!!.performLongClick()
        settle(activity) { findCard(activity.window.decorView, "Building a workbench")?.hasFocus() == true }
        assertFalse(screenText(activity).toString(), "Sharpening a chisel" in screenText(activity))
        assertTrue(findCard(activity.window.decorView, "Building a workbench")?.hasFocus() == true)
    }

    @Test
    fun aVideoTakenOffTheWatchLaterTabStaysOffWhenHomeComesBackFromAPage() {
        logInWithTwoVideosInWatchLater()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val shown = mutableStateOf(true)
        val active = mutableStateOf(true)
        activity.setContent {
            if (shown.value) CompositionLocalProvider(LocalTabActive provides active.value) {
                ProfileListBody({ _, _, _ -> }, {}, FocusNavigator(FeedTab.WATCH_LATER), RecyclerView.RecycledViewPool())
            }
        }
        settle(activity) { findCard(activity.window.decorView, "Sharpening a chisel") != null }
        findCard(activity.window.decorView, "Sharpening a chisel")!!.performLongClick()
        settle(activity) { "Sharpening a chisel" !in screenText(activity) }
        // A video opens and home leaves; back, the tab shows the list without the video taken off.
        shown.value = false
        settle(activity) { "Building a workbench" !in screenText(activity) }
        shown.value = true
        settle(activity) { "Building a workbench" in screenText(activity) }
        assertFalse(screenText(activity).toString(), "Sharpening a chisel" in screenText(activity))
        // Left for 我的 (the tab stays composed) with a card focused: the retained tab's grid is hidden
        // and lets go of the focus (setFocusEnabled).
        findCard(activity.window.decorView, "Building a workbench")!!.requestFocus()
        assertTrue(findCard(activity.window.decorView, "Building a workbench")!!.hasFocus())
        active.value = false
        settle(activity) { true }
        assertFalse(screenText(activity).toString(), "Building a workbench" in screenText(activity))
        assertFalse(findCard(activity.window.decorView, "Building a workbench")!!.hasFocus())
        // Signed out there: shown again, the tab no longer lists the signed-out account's videos.
        runBlocking { SignOutCoroutine(ProfileViewModel(activity.application)).signOut() }
        active.value = true
        settle(activity) { "Building a workbench" !in screenText(activity) }
        assertFalse(screenText(activity).toString(), "Building a workbench" in screenText(activity))
    }

    @Test
    fun aHistoryPageStillLoadingWhenHomeLeavesDoesNotStopTheRefreshOnReturn() {
        // 21 videos watched: the history's first page holds 20, the oldest is on the next page.
        val watched = listOf("BV1sT03E9x4K" to 5001L, "BV1sT03EAx4K" to 5003L, "BV1sT03EBx4K" to 5004L,
            "BV1sT03ECx4K" to 5005L, "BV1sT03EDx4K" to 5006L, "BV1sT03EEx4K" to 5007L, "BV1sT03EFx4K" to 5009L,
            "BV1sT03F0x4K" to 5010L, "BV1sT03F1x4K" to 5011L, "BV1sT03F2x4K" to 5012L, "BV1sT03F3x4K" to 5013L,
            "BV1sT03F4x4K" to 5015L, "BV1sT03F5x4K" to 5016L, "BV1sT03F6x4K" to 5017L, "BV1sT03F7x4K" to 5018L,
            "BV1sT03F8x4K" to 5019L, "BV1sT03F9x4K" to 5021L, "BV1sT03FAx4K" to 5022L, "BV1sT03FBx4K" to 5023L,
            "BV1sT03FCx4K" to 5024L, "BV1sT03FDx4K" to 5025L)
        logInThroughQr(server.baseUrl) {
            for ((bvid, cid) in watched) assertEquals(0, ApiClient.api().reportHeartbeat(bvid, cid, 10, 10, 0).code)
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val shown = mutableStateOf(true)
        activity.setContent {
            val holder = rememberSaveableStateHolder()
            if (shown.value) holder.SaveableStateProvider("PROFILE") {
                ProfileTabBody({}, { _, _, _ -> }, {}, FocusNavigator(FeedTab.PROFILE), FeedTab.PROFILE, RecyclerView.RecycledViewPool())
            }
        }
        settle(activity) { findCard(activity.window.decorView, "Night piano cover") != null }
        // Scrolled to the end, the list asks for its next page; a video opens (home leaves) before it comes.
        fun grid(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { grid(group.getChildAt(it)) } }
        grid(activity.window.decorView)!!.scrollBy(0, 5000)
        shown.value = false
        settle(activity) { "\u9000\u51fa\u767b\u5f55" !in screenText(activity) }
        // That video is watched; back on home, the history is read again and lists it first.
        assertEquals(0, runBlocking { ApiClient.api().reportHeartbeat("BV1sT03FEx4K", 5027, 10, 10, 0) }.code)
        shown.value = true
        settle(activity) { findCard(activity.window.decorView, "Rain and piano") != null }
        assertTrue(screenText(activity).toString(), findCard(activity.window.decorView, "Rain and piano") != null)
    }

    /** The pressable folder titles over the favourites (every stand-in folder is called Default). */
    private fun folderButtons(activity: ComponentActivity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun visit(node: SemanticsNode) {
            val text = node.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && text.any { it.text == "Default" }) out.add(node)
            node.children.forEach(::visit)
        }
        visit(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }
}

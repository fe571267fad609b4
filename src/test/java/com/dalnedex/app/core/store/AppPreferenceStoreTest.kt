/*
 * Drives the app's preference store under Robolectric and checks that each saved setting reaches
 * the code that reads it. The user-agent test builds an OkHttp client in which ApiHostInterceptor
 * runs first. A second interceptor records the User-Agent it sees and answers with a canned 200,
 * so no network is used. The test then compares that header and the settings flow against each
 * saved value: unset, typed through the Compose settings dialog, blank, and non-ASCII. The privacy
 * and theme tests set a value, read it back through the settings flow or a newly created grid
 * card, and reset it in finally because the store outlives each test.
 */
package com.dalnedex.app.core.store

import android.app.Application
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.common.KeyEventCallback
import app.flow.BlockRenderer
import app.home.feed2.click
import app.home.feed2.screenText
import app.home.feed2.settle
import app.home.feed2.typeInto
import app.settings.SettingsCategory
import app.home.feed2.VideoCardAdapter
import app.network.ApiHostInterceptor
import com.dalnedex.app.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferenceStoreTest {
    @Test
    fun savedUserAgentIsShownInSettingsAndSentByTheInterceptor() = runBlocking {
        val context: Application = ApplicationProvider.getApplicationContext()
        // Each first() call collects one value from the DataStore-backed flow, so it reflects the
        // latest save at that moment.
        val userAgentSetting = CacheEntryFlowAdapter(SettingsDataStore.get(context).data, 14)
        // The interceptor writes this on the calling thread, and execute() is synchronous, so the
        // value is set by the time send() returns.
        var sent: String? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiHostInterceptor(context))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request().header("User-Agent")
                // Building a response here instead of calling chain.proceed() ends the chain, so
                // the example.invalid host is never contacted.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            })
            .build()
        // close() releases each response body; only the captured header matters, not the response.
        fun send() = client.newCall(Request.Builder().url("https://example.invalid/").build()).execute().close()

        // Unset: the settings row and the requests use the default.
        send()
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, sent)
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, userAgentSetting.first())

        // Typed into the 网络 settings' User-Agent dialog and saved (保存), the row then reads 自定义.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The network settings category is rendered in a plain ComponentActivity, so the real row
        // and dialog are exercised rather than the store alone.
        activity.setContent { BlockRenderer.SettingsContent(SettingsCategory.NETWORK, Modifier.fillMaxSize(), true, true) }
        settle(activity) { "User-Agent" in screenText(activity) }
        click(activity, "User-Agent")
        // Robolectric's latest shown dialog is the one the click opened, and its decor view is the
        // root that typeInto and click search.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        typeInto(dialog, "TestAgent/1.0")
        // assertTrue fails the test at once if click reports that no matching button was pressed.
        assertTrue(click(dialog, "\u4fdd\u5b58"))
        settle(activity) { "\u81ea\u5b9a\u4e49" in screenText(activity) }
        assertEquals("TestAgent/1.0", userAgentSetting.first())
        // This request goes out after the save, so the interceptor must pick up the new value
        // without the client being rebuilt.
        send()
        assertEquals("TestAgent/1.0", sent)
        // The value is checked again after the request, showing that sending leaves the saved
        // value untouched.
        assertEquals("TestAgent/1.0", userAgentSetting.first())

        // Blank means the default again.
        AppPreferenceStore.saveValue(context, "  ")
        send()
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, sent)
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, userAgentSetting.first())

        // A user agent typed in Chinese can't be a header value: requests send the default, not fail.
        AppPreferenceStore.saveValue(context, "\u6d4b\u8bd5\u6d4f\u89c8\u5668/1.0")
        send()
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, sent)
    }

    @Test
    fun privacyModeSetInSettingsShowsInItsRow() = runBlocking {
        val context: Application = ApplicationProvider.getApplicationContext()
        AppPreferenceStore.setPrivacyMode(context, true)
        try {
            // A new adapter over the same DataStore data reads the flag just written.
            assertEquals(true, CacheEntryFlowAdapter(SettingsDataStore.get(context).data, 9).first())
        } finally {
            // The settings DataStore is one per process, so later classes in this JVM would report nothing.
            AppPreferenceStore.setPrivacyMode(context, false)
        }
    }

    @Test
    fun theLightThemeSetInSettingsColoursTheCardsOfTheNextHomeGrid() = runBlocking {
        val context: Application = ApplicationProvider.getApplicationContext()
        AppPreferenceStore.setThemeMode(context, ThemeMode.LIGHT)
        try {
            // A new grid's first card reads the theme from the sync cache (VideoCardAdapter.onCreateViewHolder).
            val adapter = VideoCardAdapter(false, onItemClick = {}, onItemFocused = { _, _ -> }, onItemKey = KeyEventCallback { _, _, _, _, _ -> false })
            // The parent carries the app theme through ContextThemeWrapper so the inflated card
            // can resolve its styled attributes; 1001 is passed as the view type.
            val card = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(context, R.style.Theme_DALNEDEX)), 1001)
            // rgb(24, 25, 28) is 0xFF18191C, the title colour expected under the light theme.
            assertEquals(Color.rgb(24, 25, 28), card.palette.titleColor)
        } finally {
            // This resets to DARK rather than to whatever was stored before, so later classes in
            // this JVM start from the dark theme.
            AppPreferenceStore.setThemeMode(context, ThemeMode.DARK)
        }
    }
}

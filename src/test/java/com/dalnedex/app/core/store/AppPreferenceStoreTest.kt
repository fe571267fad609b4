package com.dalnedex.app.core.store

import android.app.Application
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.common.KeyEventCallback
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferenceStoreTest {
    @Test
    fun savedUserAgentIsShownInSettingsAndSentByTheInterceptor() = runBlocking {
        val context: Application = ApplicationProvider.getApplicationContext()
        val userAgentSetting = CacheEntryFlowAdapter(SettingsDataStore.get(context).data, 14)
        var sent: String? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiHostInterceptor(context))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request().header("User-Agent")
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            })
            .build()
        fun send() = client.newCall(Request.Builder().url("https://example.invalid/").build()).execute().close()

        // Unset: the settings row and the requests use the default.
        send()
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, sent)
        assertEquals(AppPreferenceStore.DEFAULT_USER_AGENT, userAgentSetting.first())

        AppPreferenceStore.saveValue(context, "TestAgent/1.0")
        send()
        assertEquals("TestAgent/1.0", sent)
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
            // A new grid's first card reads the theme from the sync cache (first commit VideoCardAdapter.kt:76).
            val adapter = VideoCardAdapter(false, onItemClick = {}, onItemFocused = { _, _ -> }, onItemKey = KeyEventCallback { _, _, _, _, _ -> false })
            val card = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(context, R.style.Theme_DALNEDEX)), 1001)
            assertEquals(Color.rgb(24, 25, 28), card.palette.titleColor)
        } finally {
            AppPreferenceStore.setThemeMode(context, ThemeMode.DARK)
        }
    }
}

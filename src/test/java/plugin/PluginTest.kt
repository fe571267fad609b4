/*
 * Robolectric tests of the plugin layer on the application context. One test loads a JSON rule
 * plugin from files and evaluates its rules on feed items. Others check that the content filter
 * hides items by keyword, uploader name and minimum view count through PluginManager.filterFeed,
 * and that a filter config saved before startup is restored. The last checks that a plugin
 * disabled in the DataStore filters nothing. PluginManager and JsonPluginManager hold global
 * state, so tests set their fields before use and wait with idleUntil for work posted to the main
 * looper.
 */
package plugin

import android.os.Looper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.home.feed2.idleUntil
import app.plugin.pluginDataStore
import app.startup3.AppStartupTask
import app.startup3.StartupThread
import com.dalnedex.app.app.BbtvApplication
import com.dalnedex.app.app.StartupTaskAction
import com.dalnedex.app.data.model.response.Owner
import com.dalnedex.app.data.model.response.Stat
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.feature.plugin.AdFilterConfig
import java.io.File
import jsonplugin.JsonPluginManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import plugins.ContentFilterPlugin
import rules.evaluateCondition
import rules.toCachedCondition
import startup.StartupStage

@RunWith(RobolectricTestRunner::class)
class PluginTest {
    private val app: BbtvApplication = ApplicationProvider.getApplicationContext()

    /**
     * Writes the enabled flag under "plugin_enabled_" plus the plugin id before registering, so
     * registration reads the value this test chose.
     */
    private fun register(plugin: Plugin, enabledInDataStore: Boolean) {
        PluginManager.appContext = app
        runBlocking { app.pluginDataStore.edit { it[booleanPreferencesKey("plugin_enabled_" + plugin.id)] = enabledInDataStore } }
        PluginManager.registerPlugin(plugin)
        // Registration reads the DataStore on the main thread.
        idleUntil { PluginManager.pluginsState.value.any { it.plugin === plugin } }
    }

    /**
     * The plugin list is Compose state: its writes queue the apply notice of Compose's snapshot manager
     * (started by an earlier Compose test) on the main looper, which runs it here, as the app's looper
     * would; dropped with the looper, later Compose tests in this JVM never recompose.
     */
    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun jsonRulePluginFileIsLoadedAndItsRulesApplyToAFeedItem() {
        // The folder the startup task scans for rule files; mkdirs keeps writeText from failing on
        // a fresh files directory.
        val dir = File(app.filesDir, "json_plugins").apply { mkdirs() }
        // Two rules: the first hides on a title keyword. The second highlights, with a style, when
        // the view count is at least 1,000,000 or the uploader is named Foo.
        File(dir, "hide_ads.json").writeText(
            """{"id":"hide_ads","name":"Hide ads","type":"feed","rules":[
                {"field":"title","op":"contains","value":"\u5e7f\u544a","action":"hide"},
                {"condition":{"or":[{"field":"view","op":"ge","value":1000000},{"field":"up","op":"eq","value":"Foo"}]},
                 "action":"highlight","style":{"color":"#FFD700","bold":true}}]}""",
        )
        // A file with only an id. The single() below proves loading skips it instead of failing or
        // listing it.
        File(dir, "broken.json").writeText("""{"id":"broken"}""")
        // Set to false before the startup task runs, so loading starts from the uninitialized
        // state whatever an earlier test did.
        JsonPluginManager.initialized = false
        // Builds the plugin_manager_init startup task and invokes its action on the test thread.
        StartupTaskAction(AppStartupTask("plugin_manager_init", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO), app)()

        val entry = JsonPluginManager.plugins.value.single()
        assertEquals("hide_ads", entry.plugin.id)
        assertTrue(entry.enabled)
        // Evaluates each rule's cached condition with a resolver mapping title, view and up to the
        // item's fields and any other field to null. It returns the actions of the matching rules,
        // in rule order.
        fun matching(item: VideoItem): List<String> = entry.plugin.rules.filter { rule ->
            evaluateCondition(rule.toCachedCondition()) { field ->
                when (field) {
                    "title" -> item.title
                    "view" -> item.stat.view
                    "up" -> item.owner.name
                    else -> null
                }
            }
        }.map { it.action }
        // Trace: the keyword title with 10 views matches only hide. A title without it and
        // 2,000,000 views matches the view branch of the or. Owner Foo matches the up branch.
        // Owner Bar with default stats matches nothing.
        assertEquals(listOf("hide"), matching(VideoItem(title = "\u8d85\u5212\u7b97\u5e7f\u544a", stat = Stat(view = 10))))
        assertEquals(listOf("highlight"), matching(VideoItem(title = "Cats", stat = Stat(view = 2_000_000))))
        assertEquals(listOf("highlight"), matching(VideoItem(title = "Dogs", owner = Owner(name = "Foo"))))
        assertEquals(emptyList<String>(), matching(VideoItem(title = "Dogs", owner = Owner(name = "Bar"))))
        assertTrue(entry.plugin.rules[1].style!!.bold)
    }

    @Test
    fun contentFilterHidesAFeedItemWithABlockedKeyword() {
        val filter = ContentFilterPlugin()
        // The config is set before registering; filterFeed below reads its current value.
        filter.config.value = AdFilterConfig(blockedKeywords = listOf("\u5e7f\u544a"))
        register(filter, enabledInDataStore = true)
        val ad = VideoItem(bvid = "BV1ad", title = "\u8d85\u503c\u5e7f\u544a")
        val video = VideoItem(bvid = "BV1ok", title = "Cats")
        // Only the item whose title holds the keyword is dropped; the rest keep their order.
        assertEquals(listOf(video), PluginManager.filterFeed(listOf(ad, video)))
        // A blocked uploader name (any case) and a minimum view count hide those items too.
        filter.config.value = AdFilterConfig(blockedUpNames = listOf("Spam"), minViewCount = 100)
        val seen = video.copy(stat = Stat(view = 500))
        // seen (500 views, at least the 100 minimum) stays. video, with default stats, is dropped
        // by the minimum. The copy owned by "spam" has 500 views but matches the blocked name
        // "Spam" ignoring case.
        assertEquals(listOf(seen), PluginManager.filterFeed(listOf(seen, video, seen.copy(bvid = "BV1up", owner = Owner(name = "spam")))))
        // Puts back the default config on this plugin, since nothing here unregisters it from
        // PluginManager.
        filter.config.value = AdFilterConfig()
    }

    @Test
    fun aSavedFilterConfigIsReadBackWhenThePluginsStart() {
        PluginManager.appContext = app
        // Saved under the id "ad_filter" before startup, so the plugin reads it back while the
        // startup task registers it.
        runBlocking { saveConfig(app, "ad_filter", """{"blockedKeywords":["Kittens"]}""") }
        StartupTaskAction(AppStartupTask("plugin_manager_init", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO), app)()
        // lastOrNull takes the latest "ad_filter" entry, as the shared list may already hold ones
        // registered by earlier tests.
        fun restored() = PluginManager.pluginsState.value.lastOrNull { it.plugin.id == "ad_filter" }
            ?.let { (it.plugin as ContentFilterPlugin).config.value.blockedKeywords }
        // Restoring finishes on the main looper after the startup task returns, so the test idles
        // until the keywords appear.
        idleUntil { restored() == listOf("Kittens") }
        assertEquals(listOf("Kittens"), restored())
    }

    @Test
    fun pluginDisabledInTheDataStoreIsNotApplied() {
        val filter = ContentFilterPlugin()
        filter.config.value = AdFilterConfig(blockedKeywords = listOf("Kittens"))
        register(filter, enabledInDataStore = false)
        // The entry's enabled flag comes from the false written to the DataStore in register.
        assertFalse(PluginManager.pluginsState.value.single { it.plugin === filter }.enabled)
        val item = VideoItem(bvid = "BV1kt", title = "Kittens")
        // The title matches the blocked keyword, yet the item stays because the plugin is
        // disabled.
        assertEquals(listOf(item), PluginManager.filterFeed(listOf(item)))
    }
}

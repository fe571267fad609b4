package com.dalnedex.app.data.repository

import app.animation2.DanmakuSettings
import app.danmaku2.DanmakuElem
import app.network.ApiClient
import app.network.ApiHosts
import app.publisher.parseDanmakuSegment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DanmakuFilterTest {
    private val server = ApiStandIn.start(0)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun aSegmentIsParsedAndFilteredByKeywordsAndTypes() = runBlocking {
        System.setProperty(ApiHosts.BASE_PROPERTY, server.baseUrl)
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()

        val bytes = DanmakuSegmentFetchContinuation(DanmakuSegmentCacheKey(5001L, 1), 1)()
        val items = parseDanmakuSegment(bytes)
        val rules = DanmakuFilterRules(keywords = listOf("NICE"), regexes = listOf(Regex("^so ")), userHashes = emptySet())
        // "nice" goes by keyword, "so calm" by pattern, "top line" with the top type turned off.
        val kept = rules.filter(items, DanmakuSettings(allowTop = false))
        assertEquals(listOf("hello", "here it comes", "bottom line", "small text", "again"), kept.map { it.content })
        // The stand-in weighs every line 5: a shield level above that drops them all.
        assertEquals(0, rules.filter(items, DanmakuSettings(aiShieldEnabled = true, aiShieldLevel = 6)).size)
        // With the shield off, its level drops nothing.
        assertEquals(items.size, DanmakuFilterRules.EMPTY.filter(items, DanmakuSettings(aiShieldLevel = 6)).size)
        assertEquals(items.size, DanmakuFilterRules.EMPTY.filter(items, DanmakuSettings()).size)
        // Scrolling and bottom lines off leave the top line; colour off leaves the white lines.
        assertEquals(listOf("top line"), DanmakuFilterRules.EMPTY.filter(items, DanmakuSettings(allowScroll = false, allowBottom = false)).map { it.content })
        assertEquals(listOf("hello", "nice", "so calm", "small text", "again"), DanmakuFilterRules.EMPTY.filter(items, DanmakuSettings(allowColor = false)).map { it.content })
        // 特殊弹幕 off drops the special (mode 7) lines.
        val special = items.map { (it as DanmakuElem).let { e -> if (e.content == "again") e.copy(mode = 7) else e } }
        assertEquals(items.size - 1, DanmakuFilterRules.EMPTY.filter(special, DanmakuSettings(allowSpecial = false)).size)
        // A blocked sender hash drops that sender's lines.
        val sent = items.map { (it as DanmakuElem).copy(midHash = if (it.content == "hello") "ab12" else "cd34") }
        assertEquals(items.size - 1, DanmakuFilterRules(emptyList(), emptyList(), setOfNotNull(normalizeDanmakuFilterUserHash("AB12"))).filter(sent, DanmakuSettings()).size)
        // A rule naming the sender by user id blocks the lines whose hash is that id's CRC32.
        val byId = sent.map { if (it.content == "again") it.copy(midHash = "cbf43926") else it }
        assertEquals(items.size - 1, DanmakuFilterRules(emptyList(), emptyList(), setOfNotNull(normalizeDanmakuFilterUserHash("123456789"))).filter(byId, DanmakuSettings()).size)
        // A 10-minute episode's second segment, as the player loads it, holds the line of its 6 to 12 minutes.
        val second = DanmakuRepository.loadSegment(2, 8001L, 9001L).payload!!.standardList
        assertEquals(listOf("second segment"), second.map { (it as app.danmaku2.DanmakuItem).text })
    }
}

package com.dalnedex.app.data.model.response

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric, as on Android: a bare JVM in a Thai locale gives SimpleDateFormat a Buddhist calendar.
@RunWith(RobolectricTestRunner::class)
class ResponseModelsTest {
    // The settings RetrofitServiceFactory gives the app's converter.
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    @Test
    fun replyToleratesStringIdsAndNullMembers() {
        val body = """[{"rpid":7,"oid":99,"rcount":1,"like":"12","ctime":1700000000,
            "member":{"mid":"1234","uname":"a","level_info":{"current_level":5}},"content":{"message":"hi"},
            "replies":[{"rpid":8,"member":null,"content":{"message":"re"}}]}]"""
        val replies = json.decodeFromString(ListSerializer(ReplyItem.serializer()), body)
        assertEquals(1234L, replies[0].member.mid)
        assertEquals(12, replies[0].like)
        assertEquals("hi", replies[0].content.message)
        assertEquals(ReplyMember(), replies[0].replies!![0].member)
    }

    @Test
    fun episodePublishTimeTakesSecondsOrChinaDates() {
        fun pubTime(value: String) = json.decodeFromString(BangumiEpisode.serializer(), """{"id":1,"pub_time":$value}""").pubTime
        assertEquals(1700000000L, pubTime("\"1700000000\""))
        assertEquals(1704153600L, pubTime("\"2024-01-02 08:00:00\""))
        assertEquals(0L, pubTime("\"soon\""))
    }

    @Test
    fun mobileFeedCoverTextsReadAsCounts() {
        // The cover texts in 亿 and 万 give the card's play and danmaku counts (MobileFeedItem.toVideoItem).
        assertEquals(Stat(200000000, 12000), MobileFeedItem(coverLeftText1 = "2\u4ebf", coverLeftText2 = "1.2\u4e07").toVideoItem().stat)
    }
}

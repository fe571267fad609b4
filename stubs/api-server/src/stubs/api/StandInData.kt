// Stand-in for the video site's HTTP API, for tests and runs on this machine.
package stubs.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * The data files of stubs/api-server/data (on the test classpath under stubs/api/data): videos,
 * uploaders, comments, bangumi seasons, live rooms and areas, search words, danmaku lines and
 * SponsorBlock segments.
 */
class StandInData {
    val users: List<JsonObject> = load("users.json").getValue("items").objects()
    val videos: List<JsonObject> = load("videos.json").getValue("items").objects()
    val comments: List<JsonObject> = load("comments.json").getValue("items").objects()
    val seasons: List<JsonObject> = load("bangumi.json").getValue("items").objects()
    val liveAreas: List<JsonObject> = load("live.json").getValue("areas").objects()
    val liveRooms: List<JsonObject> = load("live.json").getValue("rooms").objects()
    val liveChat: List<JsonObject> = load("live.json").getValue("chat").objects()
    val hotWords: List<String> = load("search.json").getValue("hot").jsonArray.map { it.jsonPrimitive.content }
    val defaultWords: List<String> =
        load("search.json").getValue("default").jsonArray.map { it.jsonPrimitive.content }
    val danmaku: List<JsonObject> = load("danmaku.json").getValue("items").objects()
    val sponsorSegments: List<JsonObject> = load("sponsorblock.json").getValue("items").objects()

    val episodes: List<JsonObject> = seasons.flatMap { it.getValue("episodes").objects() }

    fun user(mid: Long): JsonObject? = users.firstOrNull { it.long("mid") == mid }

    fun video(aid: Long?, bvid: String?): JsonObject? =
        videos.firstOrNull { (aid != null && it.long("aid") == aid) || (bvid != null && it.str("bvid") == bvid) }

    /**
     * The duration in seconds of a video page or bangumi episode, or null when the cid is unknown.
     */
    fun durationOf(cid: Long): Long? =
        videos.flatMap { it.getValue("pages").objects() }.firstOrNull { it.long("cid") == cid }?.long("duration")
            ?: episodes.firstOrNull { it.long("cid") == cid }?.let { it.long("duration") / 1000 }

    /**
     * A data file: an object whose "about" says what it stands in for, with the data beside it.
     */
    private fun load(name: String): JsonObject {
        val stream = StandInData::class.java.getResourceAsStream("/stubs/api/data/$name")
            ?: throw IllegalStateException("stand-in data file $name is not on the classpath")
        return Json.parseToJsonElement(stream.use { it.readBytes().toString(Charsets.UTF_8) }).jsonObject
    }
}

internal fun JsonElement.objects(): List<JsonObject> = jsonArray.map { it.jsonObject }

internal fun JsonObject.long(key: String): Long = getValue(key).jsonPrimitive.long

internal fun JsonObject.str(key: String): String = getValue(key).jsonPrimitive.content

/**
 * Builds JSON from Kotlin values: maps, lists, strings, numbers, booleans, null and JSON elements.
 */
internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to json(it.value) })
    is Iterable<*> -> JsonArray(value.map { json(it) })
    else -> throw IllegalArgumentException("not JSON: $value")
}

internal fun obj(vararg fields: Pair<String, Any?>): JsonObject = JsonObject(linkedMapOf(*fields).mapValues { json(it.value) })

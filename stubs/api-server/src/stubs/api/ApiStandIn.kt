// Stand-in for the video site's HTTP API, for tests and runs on this machine.
package stubs.api

import com.google.protobuf.CodedOutputStream
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * A small server on 127.0.0.1 that answers the paths of the app's API, passport, live, comment,
 * search and SponsorBlock hosts from the data in stubs/api-server/data, with state: likes, coins,
 * favourites, follows, watch later, history and QR login. Point the app at it with the system
 * property dalnedex.api.base=baseUrl.
 */
class ApiStandIn private constructor(private val server: HttpServer) {
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    private val data = StandInData()
    private val chat = LiveChatStandIn(data)
    private val sessions = HashMap<String, Session>()
    private val accounts = HashMap<Long, Account>()
    private val qrLogins = HashMap<String, QrLogin>()
    private val searchCounts = HashMap<String, Int>()
    private var defaultWordIndex = 0
    private val folders = LinkedHashMap<Long, Folder>()

    /** Requests this picks by path and parameters are refused with HTTP 412, as the site's risk control refuses them. */
    @Volatile var refusing: (String, Map<String, String>) -> Boolean = { _, _ -> false }

    /** The account a QR login confirms, as the phone that scans the code logs in its own. */
    @Volatile var loginMid = VIEWER_MID

    private val routes: Map<String, (StandInRequest) -> Reply> = mapOf(
        "x/web-interface/nav" to ::nav,
        "x/web-interface/nav/stat" to ::navStat,
        "x/web-interface/card" to ::card,
        "x/space/wbi/acc/info" to ::spaceInfo,
        "x/space/wbi/arc/search" to ::spaceVideos,
        "x/relation/followings" to ::followings,
        "x/relation/modify" to ::modifyRelation,
        "x/web-interface/view" to ::view,
        "x/web-interface/archive/related" to ::related,
        "x/web-interface/popular" to ::popular,
        "x/web-interface/index/top/feed/rcmd" to ::recommendFeed,
        "x/web-interface/wbi/index/top/feed/rcmd" to ::recommendFeed,
        "x/v2/feed/index" to ::mobileFeed,
        "x/web-interface/dynamic/region" to ::regionVideos,
        "x/player/online/total" to ::online,
        "x/player/videoshot" to ::videoshot,
        "pbp/data" to ::heatmap,
        "x/player/wbi/playurl" to ::playUrl,
        "x/player/playurl" to ::playUrl,
        "pgc/player/web/playurl" to ::pgcPlayUrl,
        "x/click-interface/web/heartbeat" to ::heartbeat,
        "x/web-interface/history/cursor" to ::history,
        "x/web-interface/archive/has/like" to ::hasLiked,
        "x/web-interface/archive/like" to ::like,
        "x/web-interface/archive/like/triple" to ::triple,
        "x/web-interface/archive/coins" to ::hasCoined,
        "x/web-interface/coin/add" to ::addCoin,
        "x/v2/fav/video/favoured" to ::favoured,
        "x/v3/fav/folder/created/list-all" to ::createdFolders,
        "x/v3/fav/folder/collected/list" to ::collectedFolders,
        "x/v3/fav/resource/list" to ::folderMedias,
        "x/v3/fav/resource/deal" to ::dealFavourite,
        "x/v2/history/toview" to ::watchLater,
        "x/v2/history/toview/add" to ::addWatchLater,
        "x/v2/history/toview/del" to ::deleteWatchLater,
        "x/v2/reply" to ::replies,
        "x/v2/reply/main" to ::replies,
        "x/v2/reply/reply" to ::replyReplies,
        "x/dm/filter/user" to ::danmakuFilter,
        "x/v2/dm/web/seg.so" to ::danmakuSegment,
        "x/v2/dm/wbi/web/seg.so" to ::danmakuSegment,
        "x/v2/dm/web/view" to ::danmakuView,
        "x/web-interface/wbi/search/type" to ::searchType,
        "x/web-interface/wbi/search/all/v2" to ::searchAll,
        "x/web-interface/wbi/search/square" to ::hotWords,
        "main/suggest" to ::suggest,
        "x/web-interface/wbi/search/default" to ::defaultWord,
        "x/web-interface/search/default" to ::defaultWord,
        "x/v2/history/search/del" to ::deleteSearchWord,
        "pgc/view/web/season" to ::season,
        "x/space/bangumi/follow/list" to ::followedSeasons,
        "pgc/web/follow/add" to ::followSeason,
        "pgc/web/follow/del" to ::followSeason,
        "x/polymer/web-dynamic/v1/feed/all" to ::dynamicFeed,
        "x/polymer/web-dynamic/v1/portal" to ::dynamicPortal,
        "x/polymer/web-dynamic/v1/feed/space" to ::consumeDynamic,
        "xlive/web-interface/v1/second/getList" to ::liveList,
        "room/v1/Area/getList" to ::liveAreas,
        "room/v1/Room/room_init" to ::roomInit,
        "room/v1/Room/get_info" to ::roomInfo,
        "room/v1/Room/playUrl" to ::livePlayUrl,
        "xlive/web-room/v1/index/getInfoByRoom" to ::roomDetail,
        "xlive/web-room/v1/index/getDanmuInfo" to ::danmuInfo,
        "x/relation" to ::relation,
        "xlive/web-ucenter/user/following" to ::followedLive,
        "x/frontend/finger/spi" to ::buvidSpi,
        "x/internal/gaia-gateway/ExClimbWuzhi" to ::activateBuvid,
        "x/article/view" to ::article,
        "x/passport-login/web/qrcode/generate" to ::webQrCode,
        "x/passport-login/web/qrcode/poll" to ::webQrPoll,
        "x/passport-tv-login/qrcode/auth_code" to ::tvQrCode,
        "x/passport-tv-login/qrcode/poll" to ::tvQrPoll,
        "api/skipSegments" to ::skipSegments,
        "api/viewedVideoSponsorTime" to ::viewedSegment
    )

    private val postOnly = setOf(
        "x/relation/modify", "x/click-interface/web/heartbeat", "x/web-interface/archive/like",
        "x/web-interface/archive/like/triple", "x/web-interface/coin/add", "x/v3/fav/resource/deal",
        "x/v2/history/toview/add", "x/v2/history/toview/del", "x/v2/history/search/del", "pgc/web/follow/add",
        "pgc/web/follow/del", "x/internal/gaia-gateway/ExClimbWuzhi", "x/passport-tv-login/qrcode/auth_code",
        "x/passport-tv-login/qrcode/poll", "api/viewedVideoSponsorTime"
    )

    init {
        for (user in data.users) {
            val mid = user.long("mid")
            val own = data.videos.filter { it.long("owner") == mid }.map { it.long("aid") }
            folders[mid * 10 + 1] = Folder(mid * 10 + 1, mid, "Default", own.associateWithTo(LinkedHashMap()) { 1767225600L })
        }
        server.createContext("/") { exchange -> handle(exchange) }
        // A player reading a stream slowly holds its thread, so each request gets its own.
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
    }

    fun stop() {
        server.stop(0)
        (server.executor as ExecutorService).shutdownNow()
        chat.stop()
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val request = StandInRequest(exchange)
            synchronized(this) {
                val route = routes[request.path]
                when {
                    refusing(request.path, request.params) -> Reply(412, json(obj("code" to -412, "message" to "请求被拦截", "ttl" to 1)))
                    request.path.startsWith("media/") && request.path.endsWith(".wav") -> media(request)
                    request.path.startsWith("live-stream/") -> liveStream(request)
                    request.path.startsWith("bfs/videoshot/") && request.path.endsWith(".png") -> shotSheet(request)
                    request.path.endsWith(".xml") && request.path.removeSuffix(".xml").toLongOrNull() != null ->
                        danmakuXml(request)
                    route == null -> Reply(404, json(obj("code" to -404, "message" to "啥都木有", "ttl" to 1)))
                    request.path in postOnly && request.method != "POST" -> throw StandInError(-405, "请求方法错误")
                    else -> route(request)
                }
            }
        } catch (e: StandInError) {
            Reply(200, json(obj("code" to e.code, "message" to e.message, "ttl" to 1)))
        } catch (e: Exception) {
            Reply(500, json(obj("code" to -500, "message" to "stand-in: $e", "ttl" to 1)))
        }
        for (cookie in reply.cookies) exchange.responseHeaders.add("Set-Cookie", cookie)
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    // Sessions and signatures

    private fun account(request: StandInRequest): Account? =
        sessions[request.cookies["SESSDATA"]]?.let { session -> accounts.getOrPut(session.mid) { Account(session.mid) } }

    private fun loggedIn(request: StandInRequest): Account = account(request) ?: throw StandInError(-101, "账号未登录")

    /**
     * Login-gated writes also need the csrf field to equal the session's bili_jct cookie, or the
     * access_key field to equal the session's access token (the app's form posts send that).
     */
    private fun withCsrf(request: StandInRequest): Account {
        val account = loggedIn(request)
        val biliJct = sessions[request.cookies["SESSDATA"]]?.biliJct
        if (request.params["csrf"] != biliJct && request.params["access_key"] != biliJct?.let { md5("access$it") }) {
            throw StandInError(-111, "csrf 校验失败")
        }
        return account
    }

    /**
     * Checks w_rid the way the site signs: the parameters but w_rid, sorted by key, values without
     * !'()*, URL-encoded, followed by the mixin key of IMG_KEY and SUB_KEY, MD5 in hex.
     */
    private fun checkWbi(request: StandInRequest, required: Boolean) {
        val rid = request.query["w_rid"]
        if (rid == null || request.query["wts"] == null) {
            if (required) throw StandInError(-403, "访问权限不足")
            return
        }
        val raw = IMG_KEY + SUB_KEY
        val mixinKey = MIXIN_KEY_TABLE.map { raw[it] }.joinToString("").take(32)
        val query = request.query.filterKeys { it != "w_rid" }.toSortedMap().entries
            .joinToString("&") { (key, value) -> "${encode(key)}=${encode(value.replace(Regex("[!'()*]"), ""))}" }
        if (md5(query + mixinKey) != rid) throw StandInError(-403, "访问权限不足")
    }

    private fun nav(request: StandInRequest): Reply {
        val wbiImg = obj("img_url" to "${baseUrl}bfs/wbi/$IMG_KEY.png", "sub_url" to "${baseUrl}bfs/wbi/$SUB_KEY.png")
        val account = account(request)
            ?: return body(obj("code" to -101, "message" to "账号未登录", "ttl" to 1,
                "data" to obj("isLogin" to false, "wbi_img" to wbiImg)))
        val user = data.user(account.mid)!!
        // Each account starts from a balance of 10 coins, less those it gave on this server. The
        // site reports the account's real coin balance.
        return ok(obj("isLogin" to true, "mid" to account.mid, "uname" to user.str("name"), "face" to user.str("face"),
            "money" to 10.0 - account.coins.values.sum(), "level_info" to obj("current_level" to user.long("level")),
            "vip" to obj("status" to 0, "type" to 0), "wallet" to obj("bcoin_balance" to 0.0), "wbi_img" to wbiImg))
    }

    private fun navStat(request: StandInRequest): Reply {
        val account = loggedIn(request)
        return ok(obj("following" to account.following.size, "follower" to followers(account.mid),
            "dynamic_count" to data.videos.count { it.long("owner") == account.mid }))
    }

    private fun card(request: StandInRequest): Reply {
        val user = data.user(request.long("mid")) ?: throw StandInError(-404, "啥都木有")
        val mid = user.long("mid")
        val archives = data.videos.count { it.long("owner") == mid }
        return ok(obj(
            "card" to obj("mid" to mid.toString(), "name" to user.str("name"), "face" to user.str("face"),
                "sign" to user.str("sign"), "fans" to followers(mid), "attention" to following(mid).size,
                "level_info" to obj("current_level" to user.long("level")),
                "Official" to obj("role" to 0, "title" to "", "desc" to "", "type" to -1)),
            "following" to (account(request)?.following?.contains(mid) == true),
            "archive_count" to archives, "follower" to followers(mid), "like_num" to archives * 100
        ))
    }

    private fun spaceInfo(request: StandInRequest): Reply {
        checkWbi(request, required = true)
        val user = data.user(request.long("mid")) ?: throw StandInError(-404, "啥都木有")
        return ok(obj("mid" to user.long("mid"), "name" to user.str("name"), "face" to user.str("face"),
            "sign" to user.str("sign"), "level" to user.long("level"), "sex" to "保密",
            "vip" to obj("type" to 0, "status" to 0)))
    }

    /**
     * The uploader's videos, newest (pubdate) or most played (click) first, paged by pn and ps.
     */
    private fun spaceVideos(request: StandInRequest): Reply {
        checkWbi(request, required = true)
        val mid = request.long("mid")
        data.user(mid) ?: throw StandInError(-404, "啥都木有")
        val own = data.videos.filter { it.long("owner") == mid }
        val sorted = when (request.params["order"] ?: "pubdate") {
            "pubdate" -> own.sortedByDescending { it.long("pubdate") }
            "click" -> own.sortedByDescending { it.long("view") }
            else -> throw StandInError(-400, "order is not supported")
        }
        val vlist = page(sorted, request, "pn", "ps").map {
            val seconds = it.getValue("pages").objects().sumOf { page -> page.long("duration") }
            obj("aid" to it.long("aid"), "bvid" to it.str("bvid"), "title" to it.str("title"), "pic" to it.str("pic"),
                "description" to it.str("desc"), "length" to "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}",
                "play" to it.long("view"), "video_review" to it.long("danmaku"), "comment" to it.long("reply"),
                "created" to it.long("pubdate"), "mid" to mid, "author" to ownerName(mid))
        }
        return ok(obj("list" to obj("vlist" to vlist), "page" to obj("pn" to request.int("pn", 1, 1..10_000),
            "ps" to request.int("ps", 20, 1..50), "count" to own.size)))
    }

    private fun followings(request: StandInRequest): Reply {
        val mid = request.long("vmid")
        data.user(mid) ?: throw StandInError(-404, "啥都木有")
        val list = following(mid).mapNotNull { data.user(it) }
        return ok(obj("list" to page(list, request, "pn", "ps").map {
            obj("mid" to it.long("mid"), "uname" to it.str("name"), "face" to it.str("face"), "sign" to it.str("sign"),
                "attribute" to 2)
        }, "total" to list.size))
    }

    private fun modifyRelation(request: StandInRequest): Reply {
        val account = withCsrf(request)
        val fid = request.long("fid")
        if (fid == account.mid) throw StandInError(22001, "不能关注自己")
        data.user(fid) ?: throw StandInError(-404, "啥都木有")
        when (request.int("act", 0, 1..2)) {
            1 -> account.following += fid
            else -> account.following -= fid
        }
        return ok(null)
    }

    // Videos

    private fun videoOf(request: StandInRequest): JsonObject {
        val aid = request.params["aid"] ?: request.params["avid"]
        val bvid = request.params["bvid"]
        if (aid.isNullOrEmpty() && bvid.isNullOrEmpty()) throw StandInError(-400, "bvid or aid is missing")
        val id = aid?.let { it.toLongOrNull() ?: throw StandInError(-400, "aid is not a number") }
        return data.video(id, bvid) ?: throw StandInError(-404, "啥都木有")
    }

    private fun view(request: StandInRequest): Reply = ok(viewInfo(videoOf(request)))

    /** Up to 10 other videos: the same uploader's first, then the same region's. */
    private fun related(request: StandInRequest): Reply {
        val video = videoOf(request)
        val others = data.videos.filter { it.long("aid") != video.long("aid") }
        val ranked = others.filter { it.long("owner") == video.long("owner") } +
            others.filter { it.long("owner") != video.long("owner") && it.long("tid") == video.long("tid") }
        return ok(ranked.take(10).map { viewInfo(it) })
    }

    private fun popular(request: StandInRequest): Reply {
        val sorted = data.videos.sortedByDescending { it.long("view") }
        val list = page(sorted, request, "pn", "ps")
        val pn = request.int("pn", 1, 1..10_000)
        val ps = request.int("ps", 20, 1..50)
        return ok(obj("list" to list.map { viewInfo(it) }, "no_more" to (pn * ps >= sorted.size)))
    }

    /** The recommend order: newest first; fresh_idx is the page number, from 1. */
    private fun recommended(): List<JsonObject> = data.videos.sortedByDescending { it.long("pubdate") }

    private fun recommendFeed(request: StandInRequest): Reply {
        if (request.path.contains("/wbi/")) checkWbi(request, required = false)
        val list = page(recommended(), request, "fresh_idx", "ps")
        return ok(obj("item" to list.map { video ->
            val stat = stat(video)
            obj("id" to video.long("aid"), "bvid" to video.str("bvid"), "cid" to firstCid(video), "goto" to "av",
                "uri" to "https://www.bilibili.com/video/${video.str("bvid")}", "pic" to video.str("pic"),
                "title" to video.str("title"), "duration" to video.getValue("pages").objects().sumOf { it.long("duration") },
                "pubdate" to video.long("pubdate"),
                "owner" to data.user(video.long("owner"))!!.let {
                    obj("mid" to it.long("mid"), "name" to it.str("name"), "face" to it.str("face"))
                },
                "stat" to obj("view" to stat.long("view"), "like" to stat.long("like"), "danmaku" to stat.long("danmaku")))
        }))
    }

    /** The mobile feed: 10 items after the item whose idx is given (idx = position + 1; 0 starts over). */
    private fun mobileFeed(request: StandInRequest): Reply {
        val after = request.long("idx", 0).coerceAtLeast(0)
        val list = recommended().withIndex().drop(after.toInt()).take(10)
        return ok(obj("items" to list.map { (i, video) ->
            val owner = data.user(video.long("owner"))!!
            val stat = stat(video)
            obj("idx" to i + 1, "param" to video.long("aid").toString(), "goto" to "av",
                "uri" to "bilibili://video/${video.str("bvid")}", "cover" to video.str("pic"), "title" to video.str("title"),
                "duration" to video.getValue("pages").objects().sumOf { it.long("duration") },
                "args" to obj("up_id" to owner.long("mid"), "up_name" to owner.str("name"), "aid" to video.long("aid")),
                "player_args" to obj("aid" to video.long("aid"), "cid" to firstCid(video)),
                "cover_left_text_1" to stat.long("view").toString(), "cover_left_text_2" to stat.long("danmaku").toString())
        }))
    }

    /** A region's videos, newest first, paged by pn and ps. */
    private fun regionVideos(request: StandInRequest): Reply {
        val rid = request.long("rid")
        val videos = data.videos.filter { it.long("tid") == rid }.sortedByDescending { it.long("pubdate") }
        val list = page(videos, request, "pn", "ps")
        return ok(obj("archives" to list.map { viewInfo(it) },
            "page" to obj("count" to videos.size, "num" to request.int("pn", 1, 1..10_000), "size" to request.int("ps", 20, 1..50))))
    }

    private fun online(request: StandInRequest): Reply {
        val video = videoOf(request)
        val cid = request.long("cid")
        pageOf(video, cid)
        // The site reports viewers currently watching. Here the figure comes only from the view
        // count and the cid: views 10,000 and cid 3 give 10,000 / 500 + 3 % 7 + 1 = 24, whatever
        // the traffic.
        val total = (video.long("view") / 500 + cid % 7 + 1).toString()
        return ok(obj("total" to total, "count" to total))
    }

    /**
     * One shot every SHOT_STEP seconds of the page, its time in seconds at the middle of its span,
     * on sheets of SHOT_COLUMNS x SHOT_ROWS cells served by [shotSheet].
     */
    private fun videoshot(request: StandInRequest): Reply {
        val video = videoOf(request)
        val cid = request.long("cid")
        val duration = pageOf(video, cid).long("duration")
        request.int("index", 1, 0..1)
        val shots = ((duration + SHOT_STEP - 1) / SHOT_STEP).coerceAtLeast(1)
        val sheets = (shots + SHOT_COLUMNS * SHOT_ROWS - 1) / (SHOT_COLUMNS * SHOT_ROWS)
        return ok(obj("pvdata" to "", "img_x_len" to SHOT_COLUMNS, "img_y_len" to SHOT_ROWS,
            "img_x_size" to SHOT_WIDTH, "img_y_size" to SHOT_HEIGHT,
            "image" to (0 until sheets).map { "${baseUrl}bfs/videoshot/$cid-$it.png" },
            "index" to (0 until shots).map { it * SHOT_STEP + SHOT_STEP / 2 }))
    }

    /**
     * A sprite sheet as PNG: each cell is filled with a grey whose level is its shot number.
     */
    private fun shotSheet(request: StandInRequest): Reply {
        val (cid, sheet) = request.path.removePrefix("bfs/videoshot/").removeSuffix(".png").split("-")
            .map { it.toLongOrNull() ?: throw StandInError(-404, "啥都木有") }.let { it.getOrNull(0) to it.getOrNull(1) }
        val duration = cid?.let { data.durationOf(it) } ?: throw StandInError(-404, "啥都木有")
        val shots = ((duration + SHOT_STEP - 1) / SHOT_STEP).coerceAtLeast(1)
        if (sheet == null || sheet < 0 || sheet * SHOT_COLUMNS * SHOT_ROWS >= shots) throw StandInError(-404, "啥都木有")
        val image = BufferedImage(SHOT_COLUMNS * SHOT_WIDTH, SHOT_ROWS * SHOT_HEIGHT, BufferedImage.TYPE_INT_RGB)
        for (cell in 0 until SHOT_COLUMNS * SHOT_ROWS) {
            val shot = sheet * SHOT_COLUMNS * SHOT_ROWS + cell
            val level = if (shot < shots) (shot % 256).toInt() else 0
            for (y in 0 until SHOT_HEIGHT) for (x in 0 until SHOT_WIDTH) {
                // Unlike the site's sheets, which hold frames of the video, each cell here is a
                // flat grey. Cell 5 of sheet 0 is shot 5, coloured 5 * 0x010101 = 0x050505.
                image.setRGB(cell % SHOT_COLUMNS * SHOT_WIDTH + x, cell / SHOT_COLUMNS * SHOT_HEIGHT + y, level * 0x010101)
            }
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Reply(200, out.toByteArray(), type = "image/png")
    }

    private fun heatmap(request: StandInRequest): Reply {
        val cid = request.long("cid")
        val duration = data.durationOf(cid)
            ?: return body(obj("step_sec" to 0, "events" to obj("default" to emptyList<Double>()), "debug" to "unknown cid"))
        val step = (duration / 100.0).coerceAtLeast(1.0)
        val lines = data.danmaku.map { it.long("progress") / 1000.0 }
        val events = (0 until (duration / step).toInt()).map { i ->
            val start = i * step
            0.1 + lines.count { it >= start && it < start + step } * 0.3 + ((cid + i) % 5) * 0.02
        }
        return body(obj("step_sec" to step, "events" to obj("default" to events), "debug" to ""))
    }

    private fun playUrl(request: StandInRequest): Reply {
        if (request.path.contains("/wbi/")) checkWbi(request, required = false)
        val video = videoOf(request)
        val cid = request.long("cid")
        val page = pageOf(video, cid)
        val account = account(request)
        val watch = account?.history?.get(video.long("aid"))?.takeIf { it.cid == cid }
        return ok(playData(request, account, cid, page.long("duration"), watch))
    }

    private fun pgcPlayUrl(request: StandInRequest): Reply {
        val episode = data.episodes.firstOrNull {
            it.long("id") == request.long("ep_id", -1) || it.long("cid") == request.long("cid", -1)
        } ?: throw StandInError(-404, "啥都木有")
        val account = account(request)
        val watch = account?.history?.get(episode.long("aid"))
        val result = playData(request, account, episode.long("cid"), episode.long("duration") / 1000, watch)
        return body(obj("code" to 0, "message" to "success", "result" to result))
    }

    /**
     * A play-url answer, each stream the server's WAV for the cid: with fnval's DASH bit (16) one
     * video stream per quality granted and one audio stream, else one durl entry at the asked
     * quality. Guests get at most 480P.
     * last_play_time is the saved progress in seconds, as the app reads it (computeResumePosition).
     */
    private fun playData(request: StandInRequest, account: Account?, cid: Long, seconds: Long, watch: Watch?): JsonObject {
        val allowed = if (account != null) 80 else 32
        val wanted = request.int("qn", 80, 0..200)
        val quality = QUALITIES.keys.firstOrNull { it <= minOf(wanted, allowed) } ?: QUALITIES.keys.last()
        val dash = request.int("fnval", 1, 0..100_000) and 16 != 0
        // Every stream here, for any quality, points at the same WAV tone of the cid; quality only
        // changes the URL's qn. The site's streams carry the video's own picture and sound.
        return obj(
            "quality" to quality, "format" to if (dash) "dash" else "wav", "timelength" to seconds * 1000,
            "accept_format" to "wav", "accept_description" to QUALITIES.values.toList(),
            "accept_quality" to QUALITIES.keys.toList(), "video_codecid" to 7,
            "durl" to if (dash) null else listOf(obj("order" to 1, "length" to seconds * 1000, "size" to 44 + WAV_RATE * seconds,
                "url" to "${baseUrl}media/$cid.wav?qn=$quality", "backup_url" to emptyList<String>())),
            "dash" to if (!dash) null else obj("duration" to seconds,
                "video" to QUALITIES.filterKeys { it <= allowed }.map { (qn, name) ->
                    val height = name.removeSuffix("P").toInt()
                    obj("id" to qn, "baseUrl" to "${baseUrl}media/$cid.wav?qn=$qn", "backupUrl" to emptyList<String>(),
                        "bandwidth" to WAV_RATE * 8, "codecs" to "avc1.640032", "codecid" to 7, "width" to height * 16 / 9,
                        "height" to height, "frameRate" to "30")
                },
                "audio" to listOf(obj("id" to 30280, "baseUrl" to "${baseUrl}media/$cid.wav?audio=30280",
                    "backupUrl" to emptyList<String>(), "bandwidth" to WAV_RATE * 8, "codecs" to "mp4a.40.2", "codecid" to 0))),
            "support_formats" to QUALITIES.map { (qn, name) -> obj("quality" to qn, "format" to "wav", "new_description" to name) },
            "last_play_time" to (watch?.progress ?: 0), "last_play_cid" to (watch?.cid ?: 0)
        )
    }

    private fun media(request: StandInRequest): Reply {
        val cid = request.path.removePrefix("media/").removeSuffix(".wav").toLongOrNull()
        if (cid == null || data.durationOf(cid) == null) throw StandInError(-404, "啥都木有")
        return Reply(200, wav(cid, data.durationOf(cid)!!), type = "audio/wav")
    }

    /** A live room's stream, on any line and quality: two minutes of a tone pitched by the room. */
    private fun liveStream(request: StandInRequest): Reply {
        val room = liveRoomOf(request.path.split('/')[1].toLongOrNull() ?: 0L)
        if (room.long("live_status") != 1L) throw StandInError(19002003, "房间未开播")
        // The play-url answer names these paths .flv, like the site's live streams, but the body
        // is WAV audio with type audio/wav.
        return Reply(200, wav(room.long("roomid"), 120), type = "audio/wav")
    }

    private fun heartbeat(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val cid = request.long("cid")
        val aid = (episodeOf(request, cid) ?: videoOf(request).also { pageOf(it, cid) }).long("aid")
        val played = request.long("played_time")
        request.long("real_played_time", 0)
        request.long("start_ts", 0)
        account.history.remove(aid)
        account.history[aid] = Watch(cid, played, System.currentTimeMillis() / 1000)
        return ok(null)
    }

    /**
     * The bangumi episode a heartbeat is for: the player names it "ep<episode id>" or "ss<season id>",
     * and the cid picks the episode of that season it plays. Null for a regular video's bvid.
     */
    private fun episodeOf(request: StandInRequest, cid: Long): JsonObject? {
        val bvid = request.params["bvid"].orEmpty()
        val id = bvid.drop(2).toLongOrNull()
        if (id == null || !(bvid.startsWith("ep") || bvid.startsWith("ss"))) return null
        val season = if (bvid.startsWith("ss")) seasonOf(id, 0) else seasonOf(0, id)
        return season.getValue("episodes").objects().firstOrNull { it.long("cid") == cid } ?: throw StandInError(-404, "啥都木有")
    }

    /**
     * A season's episode watched last by [account] (the history is kept newest last), or null.
     */
    private fun lastWatched(account: Account?, episodes: List<JsonObject>): JsonObject? =
        account?.history?.keys?.reversed()?.firstNotNullOfOrNull { aid -> episodes.firstOrNull { it.long("aid") == aid } }

    /**
     * History newest first; the cursor (max = aid, view_at) of the last item continues the list.
     */
    private fun history(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val ps = request.int("ps", 20, 1..30)
        val max = request.long("max", 0)
        val viewAt = request.long("view_at", 0)
        val business = request.params["business"].orEmpty()
        if (business.isNotEmpty() && business != "archive") return ok(obj("cursor" to obj("max" to 0, "view_at" to 0,
            "business" to business, "ps" to ps), "list" to emptyList<Any>()))
        var entries = account.history.entries.reversed()
        if (max > 0 || viewAt > 0) {
            val at = entries.indexOfFirst { it.key == max && it.value.viewAt == viewAt }
            entries = if (at >= 0) entries.drop(at + 1) else entries.filter { it.value.viewAt < viewAt }
        }
        val pageEntries = entries.take(ps)
        val list = pageEntries.map { (aid, watch) ->
            val episode = data.episodes.firstOrNull { it.long("aid") == aid }
            if (episode != null) return@map episodeHistory(episode, watch)
            val video = data.video(aid, null)!!
            val owner = data.user(video.long("owner"))!!
            val page = video.getValue("pages").objects().indexOfFirst { it.long("cid") == watch.cid }
            obj("title" to video.str("title"), "cover" to video.str("pic"), "pic" to video.str("pic"),
                "history" to obj("oid" to aid, "bvid" to video.str("bvid"), "epid" to 0, "cid" to watch.cid,
                    "business" to "archive", "page" to page + 1),
                "stat" to stat(video), "author_name" to owner.str("name"), "author_face" to owner.str("face"),
                "author_mid" to owner.long("mid"), "view_at" to watch.viewAt, "progress" to watch.progress,
                "duration" to pageOf(video, watch.cid).long("duration"))
        }
        val last = pageEntries.lastOrNull()
        return ok(obj("cursor" to obj("max" to (last?.key ?: 0), "view_at" to (last?.value?.viewAt ?: 0),
            "business" to "archive", "ps" to ps), "list" to list))
    }

    /**
     * A watched bangumi episode as the history lists it: business pgc, oid the season, epid the episode.
     */
    private fun episodeHistory(episode: JsonObject, watch: Watch): JsonObject {
        val season = data.seasons.first { episode in it.getValue("episodes").objects() }
        return obj("title" to season.str("title"), "cover" to season.str("cover"), "pic" to season.str("cover"),
            "history" to obj("oid" to season.long("season_id"), "bvid" to episode.str("bvid"), "epid" to episode.long("id"),
                "cid" to watch.cid, "business" to "pgc", "page" to 1),
            "author_name" to season.str("title"), "author_face" to "", "author_mid" to 0, "view_at" to watch.viewAt,
            "progress" to watch.progress, "duration" to episode.long("duration") / 1000)
    }

    private fun hasLiked(request: StandInRequest): Reply {
        val account = loggedIn(request)
        return ok(if (videoOf(request).long("aid") in account.liked) 1 else 0)
    }

    private fun like(request: StandInRequest): Reply {
        val account = withCsrf(request)
        val aid = videoOf(request).long("aid")
        when (request.int("like", 0, 1..2)) {
            1 -> if (!account.liked.add(aid)) throw StandInError(65006, "已赞过")
            else -> if (!account.liked.remove(aid)) throw StandInError(65004, "取消点赞失败 未点赞过")
        }
        return ok(null)
    }

    private fun hasCoined(request: StandInRequest): Reply {
        val account = loggedIn(request)
        return ok(obj("multiply" to (account.coins[videoOf(request).long("aid")] ?: 0)))
    }

    private fun addCoin(request: StandInRequest): Reply {
        val account = withCsrf(request)
        val video = videoOf(request)
        val aid = video.long("aid")
        val multiply = request.int("multiply", 1, 1..2)
        if (video.long("owner") == account.mid) throw StandInError(34002, "不能给自己投币哦")
        if ((account.coins[aid] ?: 0) + multiply > 2) throw StandInError(34005, "超过投币上限啦~")
        account.coins[aid] = (account.coins[aid] ?: 0) + multiply
        if (request.int("select_like", 0, 0..1) == 1) account.liked += aid
        return ok(obj("like" to (aid in account.liked)))
    }

    /**
     * Like, two coins and the default folder at once.
     */
    private fun triple(request: StandInRequest): Reply {
        val account = withCsrf(request)
        val video = videoOf(request)
        val aid = video.long("aid")
        account.liked += aid
        val own = video.long("owner") == account.mid
        if (!own) account.coins[aid] = 2
        folders.getValue(account.mid * 10 + 1).items.getOrPut(aid) { System.currentTimeMillis() / 1000 }
        return ok(obj("like" to true, "coin" to !own, "fav" to true, "multiply" to if (own) 0 else 2))
    }

    private fun favoured(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val aid = videoOf(request).long("aid")
        val count = folders.values.count { it.mid == account.mid && aid in it.items }
        return ok(obj("count" to count, "favoured" to (count > 0)))
    }

    private fun createdFolders(request: StandInRequest): Reply {
        val mid = request.long("up_mid")
        val rid = request.long("rid", 0)
        val own = folders.values.filter { it.mid == mid }
        return ok(obj("count" to own.size, "list" to own.map { folderJson(it, rid) }))
    }

    /**
     * Folders collected by up_mid: the default folders of the users it follows.
     */
    private fun collectedFolders(request: StandInRequest): Reply {
        val mid = request.long("up_mid")
        val keyword = request.params["keyword"].orEmpty().lowercase()
        val collected = following(mid).mapNotNull { folders[it * 10 + 1] }
            .filter { keyword.isEmpty() || keyword in it.title.lowercase() || keyword in ownerName(it.mid).lowercase() }
        return ok(obj("count" to collected.size, "list" to page(collected, request, "pn", "ps").map { folderJson(it, 0) }))
    }

    private fun folderMedias(request: StandInRequest): Reply {
        val folder = folders[request.long("media_id")] ?: throw StandInError(-404, "啥都木有")
        val keyword = request.params["keyword"].orEmpty().lowercase()
        val items = folder.items.entries.map { data.video(it.key, null)!! to it.value }
            .filter { keyword.isEmpty() || keyword in it.first.str("title").lowercase() }
        val sorted = when (request.params["order"].orEmpty()) {
            "view" -> items.sortedByDescending { it.first.long("view") }
            "pubtime" -> items.sortedByDescending { it.first.long("pubdate") }
            "", "mtime" -> items.reversed()
            else -> throw StandInError(-400, "order must be mtime, view or pubtime")
        }
        val pn = request.int("pn", 1, 1..10_000)
        val ps = request.int("ps", 20, 1..20)
        return ok(obj("info" to folderJson(folder, 0), "has_more" to (pn * ps < sorted.size),
            "medias" to page(sorted, request, "pn", "ps").map { (video, favTime) ->
                val owner = data.user(video.long("owner"))!!
                obj("id" to video.long("aid"), "type" to 2, "title" to video.str("title"), "cover" to video.str("pic"),
                    "intro" to video.str("desc"), "page" to video.getValue("pages").objects().size,
                    "duration" to video.getValue("pages").objects().sumOf { it.long("duration") },
                    "upper" to obj("mid" to owner.long("mid"), "name" to owner.str("name"), "face" to owner.str("face")),
                    "cnt_info" to obj("play" to video.long("view"), "danmaku" to video.long("danmaku"),
                        "collect" to favourites(video)),
                    "bvid" to video.str("bvid"), "pubtime" to video.long("pubdate"), "fav_time" to favTime)
            }))
    }

    private fun dealFavourite(request: StandInRequest): Reply {
        val account = withCsrf(request)
        val aid = request.long("rid")
        data.video(aid, null) ?: throw StandInError(-404, "啥都木有")
        fun ids(name: String) = request.params[name].orEmpty().split(",").filter { it.isNotBlank() }.map {
            val folder = it.trim().toLongOrNull()?.let { id -> folders[id] } ?: throw StandInError(-400, "$name: no folder $it")
            if (folder.mid != account.mid) throw StandInError(-403, "访问权限不足")
            folder
        }
        val add = ids("add_media_ids")
        val delete = ids("del_media_ids")
        if (add.isEmpty() && delete.isEmpty()) throw StandInError(-400, "add_media_ids or del_media_ids is missing")
        add.forEach { it.items.getOrPut(aid) { System.currentTimeMillis() / 1000 } }
        delete.forEach { it.items.remove(aid) }
        return ok(obj("prompt" to false, "toast_msg" to ""))
    }

    private fun watchLater(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val list = account.toView.entries.reversed().map { (aid, addAt) ->
            val video = data.video(aid, null)!!
            val owner = data.user(video.long("owner"))!!
            obj("aid" to aid, "bvid" to video.str("bvid"), "cid" to firstCid(video), "title" to video.str("title"),
                "pic" to video.str("pic"), "duration" to video.getValue("pages").objects().sumOf { it.long("duration") },
                "pubdate" to video.long("pubdate"),
                "owner" to obj("mid" to owner.long("mid"), "name" to owner.str("name"), "face" to owner.str("face")),
                "stat" to stat(video), "progress" to (account.history[aid]?.progress ?: 0), "add_at" to addAt)
        }
        return ok(obj("count" to list.size, "list" to list))
    }

    private fun addWatchLater(request: StandInRequest): Reply {
        val account = withCsrf(request)
        val aid = videoOf(request).long("aid")
        if (account.toView.size >= 100) throw StandInError(90001, "列表已满")
        account.toView.remove(aid)
        account.toView[aid] = System.currentTimeMillis() / 1000
        return ok(null)
    }

    private fun deleteWatchLater(request: StandInRequest): Reply {
        val account = withCsrf(request)
        if (request.params["viewed"] == "true") {
            account.toView.keys.removeAll { it in account.history }
        } else {
            account.toView.remove(request.long("aid"))
        }
        return ok(null)
    }

    // Comments

    private fun replies(request: StandInRequest): Reply {
        val oid = request.long("oid")
        request.int("type", 1, 1..1)
        data.video(oid, null) ?: data.episodes.firstOrNull { it.long("aid") == oid } ?: throw StandInError(-404, "啥都木有")
        val all = data.comments.filter { it.long("oid") == oid }
        val sorted = when (request.params["sort"] ?: request.params["mode"]) {
            "3" -> all.sortedByDescending { it.long("like") }
            else -> all.sortedByDescending { it.long("ctime") }
        }
        val pn = request.int(if ("next" in request.params) "next" else "pn", 1, 1..10_000)
        val ps = request.int("ps", 20, 1..49)
        val list = sorted.drop((pn - 1) * ps).take(ps)
        val count = all.sumOf { 1 + it.getValue("replies").jsonArray.size }
        return ok(obj("page" to obj("num" to pn, "size" to ps, "count" to all.size, "acount" to count),
            "cursor" to obj("is_begin" to (pn == 1), "is_end" to (pn * ps >= all.size), "next" to pn + 1,
                "all_count" to count),
            "replies" to list.map { replyJson(it, oid, 0, withReplies = true) }))
    }

    private fun replyReplies(request: StandInRequest): Reply {
        val oid = request.long("oid")
        val root = data.comments.firstOrNull { it.long("rpid") == request.long("root") && it.long("oid") == oid }
            ?: throw StandInError(12022, "已经被删除了")
        val subs = root.getValue("replies").objects()
        val pn = request.int("pn", 1, 1..10_000)
        val ps = request.int("ps", 10, 1..49)
        return ok(obj("page" to obj("num" to pn, "size" to ps, "count" to subs.size),
            "root" to replyJson(root, oid, 0, withReplies = false),
            "replies" to subs.drop((pn - 1) * ps).take(ps).map { replyJson(it, oid, root.long("rpid"), false) }))
    }

    private fun replyJson(reply: JsonObject, oid: Long, root: Long, withReplies: Boolean): JsonObject {
        val member = data.user(reply.long("mid"))!!
        val subs = reply["replies"]?.objects().orEmpty()
        return obj("rpid" to reply.long("rpid"), "oid" to oid, "type" to 1, "mid" to member.long("mid"), "root" to root,
            "parent" to root, "rcount" to subs.size, "count" to subs.size, "like" to reply.long("like"),
            "ctime" to reply.long("ctime"), "action" to 0,
            "member" to obj("mid" to member.long("mid").toString(), "uname" to member.str("name"),
                "avatar" to member.str("face"), "sign" to member.str("sign"),
                "level_info" to obj("current_level" to member.long("level"))),
            "content" to obj("message" to reply.str("message")),
            "replies" to if (withReplies) subs.take(3).map { replyJson(it, oid, reply.long("rpid"), false) } else null)
    }

    // Danmaku

    /**
     * The account's danmaku block rules (type 0 keyword, 1 pattern, 2 sender hash), as its user
     * entry's dm_filter lists them.
     */
    private fun danmakuFilter(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val rules = account.danmakuRules.withIndex().map { (i, rule) ->
            obj("id" to account.mid * 100 + i + 1, "mid" to account.mid, "type" to rule.long("type"),
                "filter" to rule.str("filter"), "comment" to "", "ctime" to 1767225600, "mtime" to 1767225600)
        }
        return ok(obj("rule" to rules, "toast" to "", "valid" to rules.size, "ver" to rules.size))
    }

    private fun lines(cid: Long): List<Pair<Int, JsonObject>> {
        val duration = data.durationOf(cid) ?: return emptyList()
        return data.danmaku.withIndex().filter { it.value.long("progress") <= duration * 1000 }.map { it.index to it.value }
    }

    /**
     * A DmSegMobileReply: the lines of the cid in the 6-minute segment segment_index.
     */
    private fun danmakuSegment(request: StandInRequest): Reply {
        if (request.path.contains("/wbi/")) checkWbi(request, required = false)
        val cid = request.long("oid")
        val index = request.long("segment_index")
        request.int("type", 1, 1..1)
        if (index < 1) throw StandInError(-400, "segment_index must be at least 1")
        val out = ByteArrayOutputStream()
        val reply = CodedOutputStream.newInstance(out)
        for ((i, line) in lines(cid)) {
            val progress = line.long("progress")
            if (progress < (index - 1) * SEGMENT_MS || progress >= index * SEGMENT_MS) continue
            val elemBytes = ByteArrayOutputStream()
            val elem = CodedOutputStream.newInstance(elemBytes)
            elem.writeInt64(1, cid * 1000 + i)
            elem.writeInt32(2, progress.toInt())
            elem.writeInt32(3, line.long("mode").toInt())
            elem.writeInt32(4, line.long("fontsize").toInt())
            elem.writeUInt32(5, line.long("color").toInt())
            // The sender hash is taken from the line's index, so each line has its own sender. On
            // the site it is derived from the sender's account.
            elem.writeString(6, md5(i.toString()).take(8))
            elem.writeString(7, line.str("content"))
            elem.writeInt32(9, 5)
            elem.flush()
            reply.writeByteArray(1, elemBytes.toByteArray())
        }
        reply.flush()
        return Reply(200, out.toByteArray(), type = "application/octet-stream")
    }

    /**
     * A DmWebViewReply (segment size and count), or its JSON form with output=json.
     */
    private fun danmakuView(request: StandInRequest): Reply {
        val cid = request.long("oid")
        request.int("type", 1, 1..1)
        request.long("pid")
        val duration = data.durationOf(cid) ?: throw StandInError(-404, "啥都木有")
        val total = (duration * 1000 + SEGMENT_MS - 1) / SEGMENT_MS
        val count = lines(cid).size.toLong()
        if (request.params["output"] == "json") {
            return ok(obj("state" to 0, "dm_sge" to obj("page_size" to SEGMENT_MS, "total" to total), "count" to count))
        }
        val sge = ByteArrayOutputStream()
        CodedOutputStream.newInstance(sge).apply { writeInt64(1, SEGMENT_MS); writeInt64(2, total); flush() }
        val out = ByteArrayOutputStream()
        CodedOutputStream.newInstance(out).apply {
            writeInt32(1, 0)
            writeByteArray(4, sge.toByteArray())
            writeInt64(8, count)
            flush()
        }
        return Reply(200, out.toByteArray(), type = "application/octet-stream")
    }

    private fun danmakuXml(request: StandInRequest): Reply {
        val cid = request.path.removeSuffix(".xml").toLong()
        val items = lines(cid).joinToString("") { (i, line) ->
            val p = "${line.long("progress") / 1000.0},${line.long("mode")},${line.long("fontsize")},${line.long("color")}," +
                "1767225600,0,${md5(i.toString()).take(8)},${cid * 1000 + i}"
            "<d p=\"$p\">${line.str("content").replace("&", "&amp;").replace("<", "&lt;")}</d>"
        }
        val xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><i><chatserver>127.0.0.1</chatserver><chatid>$cid</chatid>" +
            "<maxlimit>1500</maxlimit>$items</i>"
        return Reply(200, xml.toByteArray(), type = "text/xml; charset=utf-8")
    }

    // Search

    private fun searchType(request: StandInRequest): Reply {
        checkWbi(request, required = true)
        val keyword = request.string("keyword")
        val type = request.string("search_type")
        val results = searchResults(type, keyword, request.params["order"].orEmpty())
        count(keyword)
        val pn = request.int("page", 1, 1..50)
        val ps = request.int("page_size", 20, 1..50)
        return ok(obj("page" to pn, "pagesize" to ps, "numResults" to results.size,
            "numPages" to (results.size + ps - 1) / ps, "result" to results.drop((pn - 1) * ps).take(ps)))
    }

    private fun searchAll(request: StandInRequest): Reply {
        checkWbi(request, required = true)
        val keyword = request.string("keyword")
        count(keyword)
        val result = listOf("video", "bili_user", "media_bangumi", "live_room").map {
            obj("result_type" to it, "data" to searchResults(it, keyword, "").take(20))
        }
        return ok(obj("page" to 1, "pagesize" to 20, "result" to result))
    }

    private fun searchResults(type: String, keyword: String, order: String): List<JsonObject> {
        val words = keyword.lowercase().split(" ").filter { it.isNotBlank() }
        fun matches(vararg texts: String) = words.all { word -> texts.any { word in it.lowercase() } }
        fun mark(text: String) = words.fold(text) { acc, word ->
            acc.replace(Regex(Regex.escape(word), RegexOption.IGNORE_CASE)) { "<em class=\"keyword\">${it.value}</em>" }
        }
        return when (type) {
            "video" -> {
                val found = data.videos.filter { matches(it.str("title"), it.str("desc"), ownerName(it.long("owner"))) }
                when (order) {
                    "click" -> found.sortedByDescending { it.long("view") }
                    "pubdate" -> found.sortedByDescending { it.long("pubdate") }
                    "dm" -> found.sortedByDescending { it.long("danmaku") }
                    "stow" -> found.sortedByDescending { favourites(it) }
                    "", "totalrank" -> found
                    else -> throw StandInError(-400, "order is not supported")
                }.map {
                    val seconds = it.getValue("pages").objects().sumOf { page -> page.long("duration") }
                    obj("type" to "video", "aid" to it.long("aid"), "bvid" to it.str("bvid"), "title" to mark(it.str("title")),
                        "pic" to it.str("pic"), "author" to ownerName(it.long("owner")), "mid" to it.long("owner"),
                        "play" to it.long("view"), "danmaku" to it.long("danmaku"),
                        "duration" to "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}",
                        "pubdate" to it.long("pubdate"), "description" to it.str("desc"))
                }
            }
            "bili_user" -> data.users.filter { matches(it.str("name"), it.str("sign")) }.map {
                obj("type" to "bili_user", "mid" to it.long("mid"), "uname" to it.str("name"), "usign" to it.str("sign"),
                    "upic" to it.str("face"), "fans" to followers(it.long("mid")), "level" to it.long("level"),
                    "videos" to data.videos.count { video -> video.long("owner") == it.long("mid") })
            }
            "media_bangumi", "media_ft" -> data.seasons.filter { matches(it.str("title"), it.str("evaluate")) }
                .filter { (type == "media_ft") == (it.long("type") == 3L) }
                .map {
                    obj("type" to type, "season_id" to it.long("season_id"), "media_id" to it.long("media_id"),
                        "title" to mark(it.str("title")), "cover" to it.str("cover"), "desc" to it.str("evaluate"),
                        "season_type_name" to it.str("season_type_name"), "ep_size" to it.getValue("episodes").jsonArray.size)
                }
            "live_room", "live" -> data.liveRooms.filter { it.long("live_status") == 1L && matches(it.str("title"), it.str("uname")) }
                .map { liveRoomJson(it) + obj("type" to "live_room", "title" to mark(it.str("title"))) }
                .map { JsonObject(it) }
            else -> throw StandInError(-400, "search_type is not supported")
        }
    }

    private fun count(keyword: String) {
        searchCounts[keyword.lowercase()] = (searchCounts[keyword.lowercase()] ?: 0) + 1
    }

    /**
     * The hot words of the data file, those matching the most searches on this server first.
     */
    private fun hotWords(request: StandInRequest): Reply {
        checkWbi(request, required = false)
        val limit = request.int("limit", 10, 1..50)
        val words = data.hotWords.sortedByDescending { word ->
            searchCounts.entries.filter { it.key in word || word in it.key }.sumOf { it.value }
        }.take(limit)
        return ok(obj("trending" to obj("title" to "热搜", "trackid" to md5(words.joinToString()).take(16),
            "list" to words.map { obj("keyword" to it, "show_name" to it, "icon" to "") })))
    }

    private fun suggest(request: StandInRequest): Reply {
        val term = request.string("term").lowercase()
        val limit = request.int("limit", 10, 1..20)
        val words = (data.hotWords + data.videos.map { it.str("title") }).filter { term in it.lowercase() }.distinct().take(limit)
        return body(obj("code" to 0, "result" to obj("tag" to words.map { obj("value" to it, "term" to it, "name" to it) })))
    }

    private fun defaultWord(request: StandInRequest): Reply {
        if (request.path.contains("/wbi/")) checkWbi(request, required = false)
        val word = data.defaultWords[defaultWordIndex++ % data.defaultWords.size]
        return ok(obj("show_name" to word, "name" to word, "url" to ""))
    }

    private fun deleteSearchWord(request: StandInRequest): Reply {
        loggedIn(request)
        searchCounts.remove(request.string("keyword").lowercase())
        return ok(null)
    }

    // Bangumi

    /** The season [seasonId], or the one holding episode [epId]; -404 when there is none. */
    private fun seasonOf(seasonId: Long, epId: Long): JsonObject =
        data.seasons.firstOrNull {
            it.long("season_id") == seasonId || it.getValue("episodes").objects().any { ep -> ep.long("id") == epId }
        } ?: throw StandInError(-404, "啥都木有")

    private fun season(request: StandInRequest): Reply {
        val seasonId = request.long("season_id", 0)
        val epId = request.long("ep_id", 0)
        if (seasonId == 0L && epId == 0L) throw StandInError(-400, "season_id or ep_id is missing")
        val season = seasonOf(seasonId, epId)
        val account = account(request)
        val episodes = season.getValue("episodes").objects()
        val last = lastWatched(account, episodes)
        // The rating score is fixed at 9.0, and rating and favourite counts grow only with follows
        // made on this server. The site gives the season's real figures.
        val followers = accounts.values.count { season.long("season_id") in it.bangumi }
        return body(obj("code" to 0, "message" to "success", "result" to obj(
            "season_id" to season.long("season_id"), "media_id" to season.long("media_id"), "title" to season.str("title"),
            "season_title" to season.str("title"), "season_type_name" to season.str("season_type_name"),
            "cover" to season.str("cover"), "square_cover" to season.str("cover"), "evaluate" to season.str("evaluate"),
            "type" to season.long("type"), "total" to episodes.size,
            "rating" to obj("score" to 9.0, "count" to 100 + followers),
            "stat" to obj("views" to episodes.size * 1000, "favorites" to 50 + followers, "likes" to 0, "coins" to 0),
            "episodes" to episodes.map { it + obj("cover" to season.str("cover"), "badge" to "", "badge_type" to 0, "status" to 2) },
            "seasons" to data.seasons.map {
                obj("season_id" to it.long("season_id"), "season_title" to it.str("title"), "title" to it.str("title"),
                    "cover" to it.str("cover"))
            },
            "areas" to listOf(obj("id" to 1, "name" to "Stand-in")), "styles" to season.getValue("styles"),
            "user_status" to obj("follow" to if (account != null && season.long("season_id") in account.bangumi) 1 else 0,
                "progress" to last?.let {
                    obj("last_ep_id" to it.long("id"), "last_ep_index" to it.str("title"),
                        "last_time" to account!!.history.getValue(it.long("aid")).progress)
                }),
            "new_ep" to obj("id" to episodes.last().long("id"), "title" to episodes.last().str("title"),
                "desc" to "全${episodes.size}话", "is_new" to 0)
        )))
    }

    private fun followedSeasons(request: StandInRequest): Reply {
        val vmid = request.long("vmid", 0)
        val account = if (vmid == 0L) loggedIn(request) else accounts[vmid] ?: Account(vmid)
        val type = request.int("type", 1, 1..2)
        val list = data.seasons.filter { it.long("season_id") in account.bangumi }
            .filter { (type == 1) == (it.long("type") != 3L) }
        return ok(obj("pn" to request.int("pn", 1, 1..10_000), "ps" to request.int("ps", 15, 1..30), "total" to list.size,
            "list" to page(list, request, "pn", "ps").map { season ->
                val episodes = season.getValue("episodes").objects()
                val watched = lastWatched(account, episodes)
                obj("season_id" to season.long("season_id"), "media_id" to season.long("media_id"),
                    "title" to season.str("title"), "cover" to season.str("cover"), "evaluate" to season.str("evaluate"),
                    "badge" to "", "progress" to (watched?.let { "看到第${it.str("title")}话" } ?: ""),
                    "season_type_name" to season.str("season_type_name"), "total_count" to episodes.size, "is_finish" to 1,
                    "new_ep" to obj("cover" to season.str("cover"), "id" to episodes.last().long("id"),
                        "index_show" to "全${episodes.size}话"),
                    "areas" to listOf(obj("id" to 1, "name" to "Stand-in")))
            }))
    }

    private fun followSeason(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val seasonId = request.long("season_id")
        data.seasons.firstOrNull { it.long("season_id") == seasonId } ?: throw StandInError(-404, "啥都木有")
        val follow = request.path.endsWith("/add")
        if (follow) account.bangumi += seasonId else account.bangumi -= seasonId
        return body(obj("code" to 0, "message" to "success",
            "result" to obj("relation" to if (follow) 1 else 0, "status" to 2, "toast" to if (follow) "追番成功" else "已取消追番")))
    }

    // Dynamic feed

    /**
     * The videos of the followed uploaders, newest first, ten a page; offset is the last id_str.
     */
    private fun dynamicFeed(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val type = request.params["type"].orEmpty().ifEmpty { "all" }
        if (type !in setOf("all", "video", "pgc", "article")) throw StandInError(-400, "type is not supported")
        val all = if (type == "all" || type == "video") {
            data.videos.filter { it.long("owner") in account.following }.sortedByDescending { it.long("pubdate") }
        } else {
            emptyList()
        }
        val offset = request.params["offset"].orEmpty()
        val start = if (offset.isEmpty()) 0 else all.indexOfFirst { dynamicId(it) == offset } + 1
        if (offset.isNotEmpty() && start == 0) throw StandInError(-400, "offset is unknown")
        val items = all.drop(start).take(10)
        val baseline = request.params["update_baseline"].orEmpty()
        val newer = if (baseline.isEmpty() || baseline == "0") 0 else all.indexOfFirst { dynamicId(it) == baseline }.coerceAtLeast(0)
        return ok(obj("items" to items.map { dynamicItem(it) }, "offset" to (items.lastOrNull()?.let { dynamicId(it) } ?: ""),
            "has_more" to (start + items.size < all.size),
            "update_baseline" to (all.firstOrNull()?.let { dynamicId(it) } ?: ""), "update_num" to newer))
    }

    private fun dynamicItem(video: JsonObject): JsonObject {
        val owner = data.user(video.long("owner"))!!
        val seconds = video.getValue("pages").objects().sumOf { it.long("duration") }
        return obj("id_str" to dynamicId(video), "type" to "DYNAMIC_TYPE_AV", "visible" to true,
            "basic" to obj("comment_id_str" to video.long("aid").toString(), "comment_type" to 1,
                "rid_str" to video.long("aid").toString()),
            "modules" to obj(
                "module_author" to obj("mid" to owner.long("mid"), "name" to owner.str("name"), "face" to owner.str("face"),
                    "pub_time" to "", "pub_ts" to video.long("pubdate"), "pub_action" to "投稿了视频"),
                "module_dynamic" to obj("desc" to null, "major" to obj("type" to "MAJOR_TYPE_ARCHIVE",
                    "archive" to obj("aid" to video.long("aid").toString(), "bvid" to video.str("bvid"),
                        "title" to video.str("title"), "cover" to video.str("pic"), "desc" to video.str("desc"),
                        "duration_text" to "${seconds / 60}:${(seconds % 60).toString().padStart(2, '0')}",
                        "stat" to obj("play" to countText(video.long("view")), "danmaku" to countText(video.long("danmaku")))))),
                "module_stat" to obj("comment" to obj("count" to video.long("reply")), "forward" to obj("count" to 0),
                    "like" to obj("count" to stat(video).getValue("like")))))
    }

    // The dynamic feed gives an archive's counts as display text: from 1万 up in 万 with one decimal.
    private fun countText(count: Long) = if (count >= 10_000) String.format(java.util.Locale.US, "%.1f万", count / 10_000.0) else count.toString()

    private fun dynamicPortal(request: StandInRequest): Reply {
        val account = loggedIn(request)
        return ok(obj("up_list" to obj("items" to account.following.mapNotNull { data.user(it) }.map {
            val mid = it.long("mid")
            obj("mid" to mid, "name" to it.str("name"), "face" to it.str("face"),
                "has_update" to (mid !in account.portalSeen && data.videos.any { video -> video.long("owner") == mid }))
        })))
    }

    private fun consumeDynamic(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val mid = request.long("host_mid")
        data.user(mid) ?: throw StandInError(-404, "啥都木有")
        account.portalSeen += mid
        return ok(null)
    }

    // Live

    private fun liveRoomJson(room: JsonObject): JsonObject {
        val parent = data.liveAreas.first { it.long("id") == room.long("parent_area_id") }
        val area = parent.getValue("list").objects().first { it.long("id") == room.long("area_id") }
        return obj("roomid" to room.long("roomid"), "uid" to room.long("uid"), "title" to room.str("title"),
            "uname" to room.str("uname"), "face" to (data.user(room.long("uid"))?.str("face") ?: ""), "cover" to "",
            "user_cover" to "", "keyframe" to "", "online" to room.long("online"), "area_id" to area.long("id"),
            "area_name" to area.str("name"), "parent_area_id" to parent.long("id"), "parent_area_name" to parent.str("name"),
            "live_status" to room.long("live_status"))
    }

    private fun liveList(request: StandInRequest): Reply {
        val area = request.long("parent_area_id")
        if (area != 0L && data.liveAreas.none { it.long("id") == area }) throw StandInError(-400, "parent_area_id is unknown")
        val rooms = data.liveRooms.filter { it.long("live_status") == 1L && (area == 0L || it.long("parent_area_id") == area) }
            .sortedByDescending { it.long("online") }
        val pn = request.int("page", 1, 1..10_000)
        val list = rooms.drop((pn - 1) * LIVE_PAGE).take(LIVE_PAGE)
        return ok(obj("list" to list.map { liveRoomJson(it) }, "recommend_room_list" to emptyList<Any>(),
            "has_more" to if (pn * LIVE_PAGE < rooms.size) 1 else 0))
    }

    private fun liveAreas(request: StandInRequest): Reply = ok(data.liveAreas.map { parent ->
        obj("id" to parent.long("id"), "name" to parent.str("name"), "list" to parent.getValue("list").objects().map {
            obj("id" to it.long("id").toString(), "parent_id" to parent.long("id").toString(), "name" to it.str("name"),
                "parent_name" to parent.str("name"), "pic" to "")
        })
    })

    private fun roomInit(request: StandInRequest): Reply {
        val id = request.long("id")
        val room = data.liveRooms.firstOrNull { it.long("roomid") == id || (it.long("short_id") != 0L && it.long("short_id") == id) }
            ?: throw StandInError(60004, "直播间不存在")
        return ok(obj("room_id" to room.long("roomid"), "short_id" to room.long("short_id"), "uid" to room.long("uid"),
            "live_status" to room.long("live_status"), "live_time" to room.long("live_time")))
    }

    private fun liveRoomOf(id: Long): JsonObject =
        data.liveRooms.firstOrNull { it.long("roomid") == id || (it.long("short_id") != 0L && it.long("short_id") == id) }
            ?: throw StandInError(60004, "直播间不存在")

    private fun roomInfo(request: StandInRequest): Reply {
        val room = liveRoomOf(request.long("room_id"))
        val json = liveRoomJson(room)
        return ok(obj("uid" to room.long("uid"), "room_id" to room.long("roomid"), "short_id" to room.long("short_id"),
            "title" to room.str("title"), "live_status" to room.long("live_status"), "online" to room.long("online"),
            "area_name" to json["area_name"], "parent_area_name" to json["parent_area_name"], "user_cover" to ""))
    }

    private fun roomDetail(request: StandInRequest): Reply {
        val room = liveRoomOf(request.long("room_id"))
        val json = liveRoomJson(room)
        val online = room.long("online")
        return ok(obj(
            "room_info" to obj("room_id" to room.long("roomid"), "short_id" to room.long("short_id"), "uid" to room.long("uid"),
                "title" to room.str("title"), "live_status" to room.long("live_status"), "online" to online,
                "area_name" to json["area_name"], "parent_area_name" to json["parent_area_name"], "cover" to ""),
            "anchor_info" to obj("base_info" to obj("uname" to room.str("uname"), "face" to json["face"])),
            "watched_show" to obj("num" to online, "text_small" to "$online", "text_large" to "${online}人看过")
        ))
    }

    /** A token for the room's danmaku server and its one host, this machine's chat stand-in. */
    private fun danmuInfo(request: StandInRequest): Reply {
        checkWbi(request, required = true)
        val room = liveRoomOf(request.long("id"))
        return ok(obj("token" to chat.issueToken(room.long("roomid")),
            "host_list" to listOf(obj("host" to "127.0.0.1", "port" to chat.port, "wss_port" to chat.port, "ws_port" to chat.port))))
    }

    private fun livePlayUrl(request: StandInRequest): Reply {
        val room = liveRoomOf(request.long("cid"))
        if (room.long("live_status") != 1L) throw StandInError(19002003, "房间未开播")
        val qualities = listOf(10000 to "原画", 400 to "蓝光", 250 to "超清", 150 to "高清")
        val asked = request.int("qn", 10000, 0..100_000)
        val qn = qualities.firstOrNull { it.first <= asked }?.first ?: qualities.last().first
        val id = room.long("roomid")
        return ok(obj("current_qn" to qn,
            "quality_description" to qualities.map { obj("qn" to it.first, "desc" to it.second) },
            "durl" to (1..2).map { line -> obj("url" to "${baseUrl}live-stream/$id/$qn/$line.flv", "length" to 0, "order" to line) }))
    }

    private fun relation(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val fid = request.long("fid")
        data.user(fid) ?: throw StandInError(-404, "啥都木有")
        val following = fid in account.following
        val followed = account.mid in following(fid)
        return ok(obj("mid" to fid, "attribute" to if (following) (if (followed) 6 else 2) else 0, "mtime" to 0,
            "tag" to null, "special" to 0))
    }

    private fun followedLive(request: StandInRequest): Reply {
        val account = loggedIn(request)
        val rooms = data.liveRooms.filter { it.long("uid") in account.following && it.long("live_status") == 1L }
        val pn = request.int("page", 1, 1..10_000)
        val ps = request.int("page_size", 10, 1..30)
        return ok(obj("count" to rooms.size, "totalPage" to (rooms.size + ps - 1) / ps,
            "list" to rooms.drop((pn - 1) * ps).take(ps).map {
                obj("roomid" to it.long("roomid"), "uid" to it.long("uid"), "uname" to it.str("uname"),
                    "face" to (data.user(it.long("uid"))?.str("face") ?: ""), "title" to it.str("title"),
                    "room_cover" to "", "online" to it.long("online"), "live_status" to it.long("live_status"))
            }))
    }

    // Device ids and articles

    private fun buvidSpi(request: StandInRequest): Reply {
        val seed = request.cookies["buvid3"] ?: UUID.randomUUID().toString()
        return ok(obj("b_3" to "${md5(seed).uppercase().take(32)}infoc", "b_4" to "${md5("4$seed").uppercase()}-stand-in"))
    }

    private fun activateBuvid(request: StandInRequest): Reply {
        request.string("payload")
        return ok(null)
    }

    private fun article(request: StandInRequest): Reply {
        request.long("id")
        // Every article id answers -404 here, after the id is read as a number. The site returns
        // the article.
        throw StandInError(-404, "啥都木有")
    }

    // QR login

    private fun webQrCode(request: StandInRequest): Reply {
        val key = newQrLogin()
        return ok(obj("url" to "${baseUrl}qrcode/scan?qrcode_key=$key", "qrcode_key" to key))
    }

    /**
     * Waiting, scanned, then confirmed on successive polls; confirmed sets the session cookies.
     */
    private fun webQrPoll(request: StandInRequest): Reply {
        val login = qrLogins[request.string("qrcode_key")]
        // The state moves on with each poll of the key: 1 waiting, 2 scanned, 3 confirmed, then
        // expired. An unknown key starts at Int.MAX_VALUE, which counts as expired. On the site it
        // moves only when a phone scans and confirms.
        val state = login?.let { ++it.polls } ?: Int.MAX_VALUE
        return when (state) {
            1 -> ok(obj("url" to "", "refresh_token" to "", "timestamp" to 0, "code" to 86101, "message" to "未扫码"))
            2 -> ok(obj("url" to "", "refresh_token" to "", "timestamp" to 0, "code" to 86090, "message" to "二维码已扫码未确认"))
            3 -> {
                val (session, cookies) = newSession()
                val url = "${baseUrl}x/passport-login/web/crossDomain?DedeUserID=${session.mid}&bili_jct=${session.biliJct}"
                ok(obj("url" to url, "refresh_token" to md5(session.biliJct), "timestamp" to System.currentTimeMillis(),
                    "code" to 0, "message" to ""), cookies)
            }
            else -> ok(obj("url" to "", "refresh_token" to "", "timestamp" to 0, "code" to 86038, "message" to "二维码已失效"))
        }
    }

    private fun tvQrCode(request: StandInRequest): Reply {
        request.string("local_id")
        val code = newQrLogin()
        return ok(obj("url" to "${baseUrl}x/passport-tv-login/h5/qrcode/auth?auth_code=$code", "auth_code" to code))
    }

    private fun tvQrPoll(request: StandInRequest): Reply {
        val login = qrLogins[request.string("auth_code")]
        return when (login?.let { ++it.polls } ?: Int.MAX_VALUE) {
            1 -> throw StandInError(86039, "二维码尚未确认")
            2 -> throw StandInError(86090, "二维码已扫码未确认")
            3 -> {
                val (session, cookies) = newSession()
                ok(obj("mid" to session.mid, "access_token" to md5("access" + session.biliJct),
                    "refresh_token" to md5(session.biliJct), "expires_in" to COOKIE_AGE), cookies)
            }
            else -> throw StandInError(86038, "二维码已失效")
        }
    }

    private fun newQrLogin(): String {
        val key = md5(UUID.randomUUID().toString())
        qrLogins[key] = QrLogin()
        return key
    }

    private fun newSession(): Pair<Session, List<String>> {
        val session = Session(loginMid, md5(UUID.randomUUID().toString()))
        val sessdata = md5(UUID.randomUUID().toString())
        sessions[sessdata] = session
        return session to listOf(
            "SESSDATA=$sessdata; Path=/; Max-Age=$COOKIE_AGE; HttpOnly",
            "bili_jct=${session.biliJct}; Path=/; Max-Age=$COOKIE_AGE",
            "DedeUserID=${session.mid}; Path=/; Max-Age=$COOKIE_AGE"
        )
    }

    // SponsorBlock

    private fun skipSegments(request: StandInRequest): Reply {
        val videoId = request.params["videoID"]
        if (videoId.isNullOrEmpty()) return Reply(400, "videoID is missing".toByteArray(), type = "text/plain")
        val categories = request.params["categories"]?.let { raw ->
            runCatching { kotlinx.serialization.json.Json.parseToJsonElement(raw).jsonArray.map { it.jsonPrimitive.content } }
                .getOrElse { return Reply(400, "categories is not a JSON array".toByteArray(), type = "text/plain") }
        } ?: listOfNotNull(request.params["category"] ?: "sponsor")
        val video = data.video(null, videoId)
        val segments = data.sponsorSegments.firstOrNull { it.str("videoID") == videoId }?.getValue("segments")?.objects()
            .orEmpty().filter { it.str("category") in categories }
        if (segments.isEmpty()) return Reply(404, "Not Found".toByteArray(), type = "text/plain")
        val duration = video?.let { firstPage(it).long("duration") } ?: 0
        // votes and locked are always 0, and videoDuration is the first page's duration (0 for an
        // unknown video). SponsorBlock returns each segment's own votes and lock state.
        return body(json(segments.map { JsonObject(it + obj("videoDuration" to duration, "locked" to 0, "votes" to 0)) }))
    }

    private fun viewedSegment(request: StandInRequest): Reply {
        val uuid = request.params["UUID"]
        if (uuid.isNullOrEmpty()) return Reply(400, "UUID is missing".toByteArray(), type = "text/plain")
        val known = data.sponsorSegments.any { video -> video.getValue("segments").objects().any { it.str("UUID") == uuid } }
        return Reply(if (known) 200 else 404, ByteArray(0), type = "text/plain")
    }

    // JSON pieces

    private fun viewInfo(video: JsonObject): JsonObject {
        val pages = video.getValue("pages").objects()
        val dimension = obj("width" to 1920, "height" to 1080, "rotate" to 0)
        return obj("bvid" to video.str("bvid"), "aid" to video.long("aid"), "videos" to pages.size, "tname" to video.str("tname"),
            "pic" to video.str("pic"), "title" to video.str("title"), "pubdate" to video.long("pubdate"),
            "desc" to video.str("desc"), "duration" to pages.sumOf { it.long("duration") },
            "rights" to obj("pay" to 0, "ugc_pay" to 0, "is_cooperation" to 0, "is_stein_gate" to 0),
            "owner" to data.user(video.long("owner"))!!.let {
                obj("mid" to it.long("mid"), "name" to it.str("name"), "face" to it.str("face"))
            },
            "stat" to stat(video), "cid" to firstCid(video), "dimension" to dimension,
            "pages" to pages.mapIndexed { i, page ->
                obj("cid" to page.long("cid"), "page" to i + 1, "from" to "vupload", "part" to page.str("part"),
                    "duration" to page.long("duration"), "dimension" to dimension)
            })
    }

    /**
     * The counts of the data file plus the likes, coins and favourites given on this server.
     */
    private fun stat(video: JsonObject): JsonObject {
        val aid = video.long("aid")
        return obj("aid" to aid, "view" to video.long("view") + accounts.values.count { aid in it.history },
            "danmaku" to video.long("danmaku"), "reply" to video.long("reply"),
            "like" to video.long("like") + accounts.values.count { aid in it.liked },
            "coin" to video.long("coin") + accounts.values.sumOf { it.coins[aid] ?: 0 },
            "favorite" to favourites(video), "share" to video.long("share"))
    }

    private fun favourites(video: JsonObject): Long {
        val aid = video.long("aid")
        return video.long("favorite") + folders.values.count { it.mid in accounts && aid in it.items }
    }

    private fun folderJson(folder: Folder, rid: Long): JsonObject =
        obj("id" to folder.id, "fid" to folder.id / 10, "mid" to folder.mid, "attr" to 0, "title" to folder.title,
            "cover" to "", "intro" to "", "media_count" to folder.items.size, "fav_state" to if (rid in folder.items) 1 else 0,
            "upper" to obj("mid" to folder.mid, "name" to ownerName(folder.mid), "face" to ""))

    private fun dynamicId(video: JsonObject): String = (DYNAMIC_ID_BASE + video.long("aid")).toString()

    private fun firstPage(video: JsonObject): JsonObject = video.getValue("pages").objects().first()

    private fun firstCid(video: JsonObject): Long = firstPage(video).long("cid")

    private fun pageOf(video: JsonObject, cid: Long): JsonObject =
        video.getValue("pages").objects().firstOrNull { it.long("cid") == cid } ?: throw StandInError(-404, "啥都木有")

    private fun ownerName(mid: Long): String = data.user(mid)?.str("name").orEmpty()

    private fun following(mid: Long): Set<Long> =
        accounts[mid]?.following ?: data.user(mid)?.getValue("following")?.jsonArray?.map { it.jsonPrimitive.content.toLong() }
            ?.toSet().orEmpty()

    private fun followers(mid: Long): Long =
        (data.user(mid)?.long("follower") ?: 0) + accounts.values.count { mid in it.following }

    private fun <T> page(list: List<T>, request: StandInRequest, pn: String, ps: String): List<T> {
        val number = request.int(pn, 1, 1..10_000)
        val size = request.int(ps, 20, 1..50)
        return list.drop((number - 1) * size).take(size)
    }

    private fun ok(data: Any?, cookies: List<String> = emptyList()): Reply =
        Reply(200, json(obj("code" to 0, "message" to "0", "ttl" to 1, "data" to data)), cookies)

    private fun body(element: JsonElement): Reply = Reply(200, element)

    /**
     * A tone as long as the page, as 8 kHz 8-bit mono WAV, its pitch set by the cid.
     */
    private fun wav(cid: Long, seconds: Long): ByteArray {
        val samples = (WAV_RATE * seconds).toInt()
        val buffer = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(WAV_RATE).putInt(WAV_RATE).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        val pitch = 220.0 + (cid % 5) * 110
        for (i in 0 until samples) buffer.put((128 + 50 * sin(2 * PI * pitch * i / WAV_RATE)).toInt().toByte())
        return buffer.array()
    }

    private class Reply(val status: Int, val body: ByteArray, val cookies: List<String> = emptyList(),
                        val type: String = "application/json; charset=utf-8") {
        constructor(status: Int, element: JsonElement, cookies: List<String> = emptyList()) :
            this(status, element.toString().toByteArray(), cookies)
    }

    private class Session(val mid: Long, val biliJct: String)

    private class QrLogin(var polls: Int = 0)

    private class Watch(val cid: Long, val progress: Long, val viewAt: Long)

    private class Folder(val id: Long, val mid: Long, val title: String, val items: LinkedHashMap<Long, Long>)

    private inner class Account(val mid: Long) {
        val liked = HashSet<Long>()
        val coins = HashMap<Long, Int>()
        val following = following(mid).toMutableSet()
        val toView = LinkedHashMap<Long, Long>()
        val history = LinkedHashMap<Long, Watch>()
        val bangumi = HashSet<Long>()
        val portalSeen = HashSet<Long>()
        val danmakuRules = data.user(mid)?.get("dm_filter")?.objects().orEmpty()
    }

    companion object {
        private const val VIEWER_MID = 10001L
        private const val IMG_KEY = "5a7c3e9b1d2f4068a1b3c5d7e9f02468"
        private const val SUB_KEY = "8b6d4f2a0c1e3957b2d4f6a8c0e13579"
        private const val SEGMENT_MS = 360_000L
        private const val COOKIE_AGE = 15_552_000L
        private const val LIVE_PAGE = 4
        private const val WAV_RATE = 8000
        private const val SHOT_STEP = 10L
        private const val SHOT_COLUMNS = 10
        private const val SHOT_ROWS = 10
        private const val SHOT_WIDTH = 32
        private const val SHOT_HEIGHT = 18
        private const val DYNAMIC_ID_BASE = 900_000_000_000_000_000L
        private val QUALITIES = linkedMapOf(80 to "1080P", 64 to "720P", 32 to "480P", 16 to "360P")
        private val MIXIN_KEY_TABLE = intArrayOf(
            46, 47, 18, 2, 53, 8, 23, 32, 15, 50, 10, 31, 58, 3, 45, 35, 27, 43, 5, 49,
            33, 9, 42, 19, 29, 28, 14, 39, 12, 38, 41, 13, 37, 48, 7, 16, 24, 55, 40, 61,
            26, 17, 0, 1, 60, 51, 30, 4, 22, 25, 54, 21, 56, 59, 6, 63, 57, 62, 11, 36,
            20, 34, 44, 52
        )

        /**
         * Starts a stand-in on 127.0.0.1 at port (0 picks a free one).
         */
        @JvmStatic
        fun start(port: Int): ApiStandIn =
            ApiStandIn(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0))

        /**
         * Runs a stand-in on its own: the first argument is the port (default 0, a free one).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("API stand-in at ${server.baseUrl} (run the app with -Ddalnedex.api.base=${server.baseUrl})")
        }

        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        private fun encode(value: String): String =
            URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }
}

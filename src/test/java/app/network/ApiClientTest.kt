/*
 * Checks request signing two ways: once against a fixed example, and once end to end through
 * ApiClient to a local HttpServer. The server records the Cookie header and raw query of each
 * request by path and answers with canned JSON. The second test points ApiHosts.BASE_PROPERTY at
 * the server, resets the client and seeds a session cookie. It then calls nav, derives the two
 * keys from its wbi_img URLs, signs a space-info call and recomputes w_rid itself. tearDown undoes
 * the property and client state so later tests start from the default base.
 */
package app.network

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import network.WbiKeyManager
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {
    // Keys and mixin key of the public wbi example.
    private val imgKey = "7cd084941338484aae1ad9425b84077c"
    private val subKey = "4932caff0ff746eab6f01bf08b70ac45"
    private val mixinKey = "ea1db124af3c7062474693fa704f4ff8"

    /**
     * Port 0 lets the OS choose a free port, which is read back later through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0)
        System.clearProperty(ApiHosts.BASE_PROPERTY)
        ApiClient.reset()
    }

    @Test
    fun wbiSignatureMatchesThePublicExample() {
        // The fixed timestamp makes wts constant, so the expected w_rid can be a literal.
        val signed = WbiSigner.sign(mapOf("foo" to "114", "bar" to "514", "zab" to "1919810"), imgKey, subKey, 1702204169L)
        assertEquals("8f6f2b5b3d485fe1886cec6a0be8c5d4", signed["w_rid"])
    }

    @Test
    fun callsReachTheOverrideBaseWithCookieAndWbiSignature() = runBlocking {
        // The handler runs on the server's thread while the test reads the map on its own, hence a
        // concurrent map.
        val seen = ConcurrentHashMap<String, Pair<String?, String?>>()
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Only the last request to each path is kept.
            seen[path] = exchange.requestHeaders.getFirst("Cookie") to exchange.requestURI.rawQuery
            val body = when (path) {
                "/x/web-interface/nav" -> """{"code":0,"message":"0","data":{"isLogin":true,"mid":42,"uname":"tester",
                    "wbi_img":{"img_url":"https://i0.example/bfs/wbi/$imgKey.png","sub_url":"https://i0.example/bfs/wbi/$subKey.png"}}}"""
                "/x/space/wbi/acc/info" -> """{"code":0,"message":"0","data":{"mid":7,"name":"up7","extra":1}}"""
                else -> """{"code":-404,"message":"not found"}"""
            }.toByteArray()
            // The declared length must equal the bytes written, or the exchange is cut short or
            // left open.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty(ApiHosts.BASE_PROPERTY, "http://127.0.0.1:${server.address.port}/")
        ApiClient.appContext = RuntimeEnvironment.getApplication()
        ApiClient.reset()
        val session = Cookie.Builder().name("SESSDATA").value("session-1").domain("bilibili.com").build()
        // The cookie is saved against the API host's URL, so the jar must return it for any
        // request to that host.
        ApiClient.okHttpClient().cookieJar.saveFromResponse("https://api.bilibili.com/".toHttpUrl(), listOf(session))
        // SponsorBlock's third-party host, one of the API hosts, gets no session cookie.
        assertTrue(ApiClient.okHttpClient().cookieJar.loadForRequest(ApiHosts.SPONSOR_BLOCK.toHttpUrl()).isEmpty())

        val nav = ApiClient.api.getNavInfo()
        assertEquals(42L, nav.data!!.mid)
        assertTrue(seen["/x/web-interface/nav"]!!.first!!.contains("SESSDATA=session-1"))

        // Keys derived from wbi_img as the callers do.
        val navImg = nav.data!!.wbi_img!!
        // A URL ending in "/wbi/<key>.png" yields just "<key>": the path and extension are
        // stripped.
        val img = navImg.img_url.substringAfterLast("/").substringBeforeLast(".")
        val sub = navImg.sub_url.substringAfterLast("/").substringBeforeLast(".")
        val info = ApiClient.api.getSpaceInfo(WbiKeyManager.encWbi(mapOf("mid" to "7"), img, sub))
        assertEquals("up7", info.data!!.name)

        val (cookie, query) = seen["/x/space/wbi/acc/info"]!!
        assertTrue(cookie!!.contains("SESSDATA=session-1"))
        // Values stay percent-encoded, which is harmless here because "7" and the wts digits need
        // no encoding.
        val params = query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        // The remaining params are sorted by key and rejoined, for example "mid=7&wts=<ts>", which
        // is the string the signer hashes.
        val unsigned = params.filterKeys { it != "w_rid" }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        // The MD5 digest is rendered as lowercase hex, two digits per byte, to match the form of
        // w_rid.
        val expected = MessageDigest.getInstance("MD5").digest((unsigned + mixinKey).toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(expected, params["w_rid"])
        assertTrue(params.containsKey("wts"))
    }
}

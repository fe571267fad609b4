// Stand-in for the video site's HTTP API, for tests and runs on this machine.
package stubs.api

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/**
 * One request to the stand-in: method, path without the leading "/", the query and form fields
 * (decoded) and the cookies.
 */
class StandInRequest(exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath.trimStart('/')
    val query: Map<String, String> = parse(exchange.requestURI.rawQuery)
    val form: Map<String, String> =
        if (method == "POST") parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()
    val params: Map<String, String> = query + form
    val cookies: Map<String, String> = exchange.requestHeaders["Cookie"].orEmpty()
        .flatMap { it.split(";") }
        .map { it.trim() }
        .filter { "=" in it }
        .associate { it.substringBefore("=") to it.substringAfter("=") }

    fun string(name: String): String =
        params[name]?.takeIf { it.isNotEmpty() } ?: throw StandInError(-400, "$name is missing")

    fun long(name: String): Long =
        string(name).toLongOrNull() ?: throw StandInError(-400, "$name is not a number")

    fun long(name: String, default: Long): Long =
        if (params[name].isNullOrEmpty()) default else long(name)

    fun int(name: String, default: Int, range: IntRange = 0..Int.MAX_VALUE): Int {
        val value = if (params[name].isNullOrEmpty()) default else string(name).toIntOrNull()
        if (value == null || value !in range) throw StandInError(-400, "$name must be in $range")
        return value
    }

    private fun parse(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
}

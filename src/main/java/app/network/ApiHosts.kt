package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The real API hosts, each as a base URL ending in "/". The system property BASE_PROPERTY (for
 * example "http://127.0.0.1:8123/") points all of them at another server; unset, the real hosts
 * are used.
 */
object ApiHosts {
    const val API = "https://api.bilibili.com/"
    const val PASSPORT = "https://passport.bilibili.com/"
    const val LIVE = "https://api.live.bilibili.com/"
    const val APP = "https://app.bilibili.com/"
    const val COMMENT = "https://comment.bilibili.com/"
    const val SEARCH = "https://s.search.bilibili.com/"
    const val SPONSOR_BLOCK = "https://bsbsb.top/"

    const val BASE_PROPERTY = "dalnedex.api.base"

    /**
     * Host names whose requests go to the override base.
     */
    val hosts: Set<String> =
        listOf(API, PASSPORT, LIVE, APP, COMMENT, SEARCH, SPONSOR_BLOCK).map { it.toHttpUrl().host }.toSet()

    /**
     * The override base, or null when the property is unset, blank or not an http(s) URL.
     */
    fun overrideBase(): HttpUrl? =
        System.getProperty(BASE_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull()
}

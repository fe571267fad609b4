package app.network

import android.content.Context
import com.dalnedex.app.core.store.AccountStore
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Keeps the session cookies (SESSDATA, bili_jct, DedeUserID, buvid3 ...) by name in the
 * SharedPreferences file PREFS, and sends them to the site's hosts (not SponsorBlock's), also when
 * the hosts point at the override base.
 */
class PersistentCookieJar(context: Context?) : CookieJar {
    private val prefs = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val cookies = LinkedHashMap<String, Cookie>()

    init {
        val origin = ApiHosts.API.toHttpUrlOrNull()
        prefs?.all?.values?.forEach { value ->
            val cookie = (value as? String)?.let { origin?.let { url -> Cookie.parse(url, it) } }
            if (cookie != null) cookies[cookie.name] = cookie
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs?.edit()
        for (cookie in cookies) {
            if (cookie.expiresAt < System.currentTimeMillis()) {
                this.cookies.remove(cookie.name)
                editor?.remove(cookie.name)
            } else {
                this.cookies[cookie.name] = cookie
                editor?.putString(cookie.name, cookie.toString())
                // A login's session cookies also become AccountStore's session, which the login checks read.
                if (cookie.name == "SESSDATA") AccountStore.sessData = cookie.value
                if (cookie.name == "DedeUserID") AccountStore.mid = cookie.value.toLongOrNull()
            }
        }
        editor?.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        cookies.values.removeAll { it.expiresAt < now }
        val sessionHost = url.host.endsWith(".bilibili.com") || url.host == ApiHosts.overrideBase()?.host
        return if (sessionHost) cookies.values.toList() else cookies.values.filter { it.matches(url) }
    }

    /**
     * Drops every cookie, in memory and on disk.
     */
    @Synchronized
    fun clear() {
        cookies.clear()
        prefs?.edit()?.clear()?.apply()
    }

    companion object {
        const val PREFS = "network_cookies"
    }
}

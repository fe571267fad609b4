package app.network

import android.content.Context
import com.dalnedex.app.core.store.AppPreferenceStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests for the API hosts to the override base (scheme, host and port replaced; path and
 * query kept), gives links to the override's host, on any port, the override's scheme, and adds the
 * User-Agent and, where the request has none, the Referer.
 */
class ApiHostInterceptor(private val context: Context?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val isApiHost = url.host in ApiHosts.hosts
        val base = ApiHosts.overrideBase()
        val builder = request.newBuilder()
        if (isApiHost && base != null) {
            builder.url(url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
        } else if (base != null && url.host == base.host) {
            // Links to the override's host, on any port (an https-forced sprite sheet, the wss
            // danmaku host), take its scheme.
            builder.url(url.newBuilder().scheme(base.scheme).port(url.port).build())
        }
        builder.header("User-Agent", userAgent())
        if (isApiHost && request.header("Referer") == null) {
            builder.header("Referer", if (url.host == LIVE_HOST) LIVE_REFERER else REFERER)
        }
        return chain.proceed(builder.build())
    }

    /**
     * The setting settings_user_agent, mirrored in settings_sync_cache; blank, or holding a
     * character a header value can't carry (OkHttp refuses all but tab and printable ASCII), means
     * the default.
     */
    private fun userAgent(): String =
        context?.getSharedPreferences("settings_sync_cache", Context.MODE_PRIVATE)
            ?.getString("settings_user_agent", null)
            ?.takeIf { it.isNotBlank() && it.all { c -> c == '\t' || c in ' '..'~' } }
            ?: DEFAULT_USER_AGENT

    companion object {
        const val DEFAULT_USER_AGENT = AppPreferenceStore.DEFAULT_USER_AGENT
        private const val REFERER = "https://www.bilibili.com/"
        private const val LIVE_REFERER = "https://live.bilibili.com/"
        private const val LIVE_HOST = "api.live.bilibili.com"
    }
}

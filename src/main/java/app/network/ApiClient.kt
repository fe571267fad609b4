package app.network

import android.content.Context
import com.dalnedex.app.core.network.BangumiApi
import com.dalnedex.app.core.network.BilibiliApi
import com.dalnedex.app.core.network.DynamicApi
import com.dalnedex.app.core.network.SearchApi
import com.dalnedex.app.core.store.AppPreferenceStore
import java.io.File
import java.net.Inet4Address
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * The network core: one shared OkHttpClient (HTTP cache "http_cache" under cacheDir, the
 * persistent session cookie jar, the API host interceptor) and the Retrofit services built on it.
 */
object ApiClient {
    private const val HTTP_CACHE_SIZE = 50L * 1024 * 1024

    /**
     * Set at startup; the cache directory, the cookie file and the settings are read through it.
     */
    @Volatile
    var appContext: Context? = null

    @Volatile
    private var client: OkHttpClient? = null

    @Volatile
    private var cookieJar: PersistentCookieJar? = null

    @Volatile
    private var mainApi: BilibiliApi? = null

    @Volatile
    private var searchService: SearchApi? = null

    var dynamicApi: Lazy<DynamicApi> = newDynamicApi()
        private set

    var lazyBangumiApi: Lazy<BangumiApi> = newBangumiApi()
        private set

    val api: BilibiliApi
        @JvmName("apiService")
        get() = mainApi ?: synchronized(this) {
            mainApi ?: create(BilibiliApi::class.java).also { mainApi = it }
        }

    val searchApi: SearchApi
        get() = searchService ?: synchronized(this) {
            searchService ?: create(SearchApi::class.java).also { searchService = it }
        }

    fun getApi(): BilibiliApi = api

    fun api(): BilibiliApi = api

    fun get(): BilibiliApi = api

    fun bilibiliApi(): BilibiliApi = api

    fun okHttpClient(): OkHttpClient =
        client ?: synchronized(this) {
            client ?: buildClient().also { client = it }
        }

    fun sharedClient(): OkHttpClient = okHttpClient()

    /**
     * Sign-out: clears the session cookies and drops the client and every service built on it.
     */
    fun reset() {
        synchronized(this) {
            (cookieJar ?: PersistentCookieJar(appContext)).clear()
            client?.let { old ->
                old.dispatcher.cancelAll()
                old.connectionPool.evictAll()
            }
            client = null
            mainApi = null
            searchService = null
            dynamicApi = newDynamicApi()
            lazyBangumiApi = newBangumiApi()
        }
    }

    private fun buildClient(): OkHttpClient {
        val context = appContext
        val jar = cookieJar ?: PersistentCookieJar(context).also { cookieJar = it }
        val builder = OkHttpClient.Builder()
            .cookieJar(jar)
            .addInterceptor(ApiHostInterceptor(context))
            // 仅允许使用 IPv4: lookups keep only the IPv4 addresses while the setting is on.
            .dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> {
                    val addresses = Dns.SYSTEM.lookup(hostname)
                    return if (context != null && AppPreferenceStore.isIpv4Only(context)) addresses.filterIsInstance<Inet4Address>() else addresses
                }
            })
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
        if (context != null) {
            builder.cache(Cache(File(context.cacheDir, "http_cache"), HTTP_CACHE_SIZE))
        }
        return builder.build()
    }

    private fun <T> create(serviceClass: Class<T>): T =
        RetrofitServiceFactory.createService(ApiHosts.API, okHttpClient(), serviceClass)

    private fun newDynamicApi(): Lazy<DynamicApi> = lazy { create(DynamicApi::class.java) }

    private fun newBangumiApi(): Lazy<BangumiApi> = lazy { create(BangumiApi::class.java) }
}

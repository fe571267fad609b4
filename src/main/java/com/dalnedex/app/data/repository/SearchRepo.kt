/*
 * SearchRepo turns keyword searches, search suggestions, hot words, default hints and search
 * history calls into Result values, running network and database work on the IO dispatcher. Search
 * calls build a parameter map and most of them pass it through signWithWbi, which fetches fresh
 * nav keys on every call. Only then do they hit the SearchApi endpoint. Replies with code 0 become
 * item lists paired with a SearchPageInfo, and other codes become exceptions through
 * toSearchError. The shared Json instance decodes the loosely typed user categories that come back
 * from the combined search endpoint.
 */
package com.dalnedex.app.data.repository

import android.util.Log

import com.dalnedex.app.core.network.BilibiliApi
import com.dalnedex.app.core.network.SearchApi
import com.dalnedex.app.data.model.response.HotItem
import com.dalnedex.app.data.model.response.SearchBangumiItem
import com.dalnedex.app.data.model.response.SearchDefaultData
import com.dalnedex.app.data.model.response.SearchDuration
import com.dalnedex.app.data.model.response.SearchSuggestTag
import com.dalnedex.app.data.model.response.SearchType
import com.dalnedex.app.data.model.response.SearchUpItem
import com.dalnedex.app.data.model.response.SearchUpOrder
import com.dalnedex.app.data.model.response.SearchUpUserType
import com.dalnedex.app.data.model.response.SearchVideoItem
import com.dalnedex.app.data.model.response.SearchVideoOrder
import app.diagnostics.DiagnosticLog
import app.network.ApiClient
import com.dalnedex.app.core.database.AppDatabase
import com.dalnedex.app.core.database.entity.SearchHistory
import network.WbiKeyManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * 用于处理视频和 UP 主搜索
 */
object SearchRepo {
        /**
         * Single API handle shared by every search call here; internal, so other code in the
         * module can reach the same instance.
         */
        internal val searchApi: SearchApi = ApiClient.searchApi
        private val bilibiliApi: BilibiliApi = ApiClient.api
        /**
         * Lenient parser used only to decode the bili_user category elements; with
         * ignoreUnknownKeys, extra server fields do not make decoding throw.
         */
        internal val json = Json { ignoreUnknownKeys = true }
        /**
         * Matches a trailing update-time suffix such as "热门话题 · 3小时前更新", so replacing it with ""
         * leaves "热门话题"; both separators · and ・ and the three units 分钟, 小时 and 天 are accepted.
         */
        private val updateTimePattern = "\\s*[·・]\\s*\\d+\\s*(?:分钟|小时|天)前更新\\s*$".toRegex()

    /**
     * Splits the default hint into a display label and the keyword actually searched. For example,
     * name "A · 5天前更新" with a blank showName gives keyword "A" and display "A". A name that is
     * nothing but the suffix makes the keyword fall back to the cleaned showName.
     */
    internal fun resolveDefaultKeyword(data: SearchDefaultData): DefaultSearchHint? {
        val name = data.name.trim()
        // 名称去掉更新时间后为空时，改用展示名
        val cleanedName = name.replace(updateTimePattern, "").trim()
            .ifBlank { data.showName.trim().replace(updateTimePattern, "").trim() }
        // The display name keeps any update-time suffix the server put on showName; only the
        // keyword is stripped.
        val showName = data.showName.trim().ifBlank { cleanedName }
        // When there is nothing usable to show or to search, the result is null and not a hint
        // with empty fields.
        if (showName.isBlank() || cleanedName.isBlank()) return null
            return DefaultSearchHint(
                displayName = showName,
                keyword = cleanedName
            )
    }

    /**
     * Maps the documented error codes to fixed messages; any other code uses the server message,
     * or "搜索失败 (-500)" for code -500 with a blank message. The Exception is thrown inside
     * runCatching, so callers see it as a failed Result.
     */
    private fun Int.toSearchError(message: String): Exception {
        return Exception(
            when (this) {
                -400 -> "搜索参数错误"
                -404 -> "搜索接口不存在"
                -412 -> "搜索请求被拦截，请稍后重试"
                -1200 -> "搜索类型不存在或参数被降级过滤"
                else -> if (message.isBlank()) "搜索失败 ($this)" else message
            }
        )
    }

    /**
     * 获取热搜榜
     */
        @JvmName("fetchHotSearchWords")
        suspend fun fetchHotSearchWords(): Result<List<HotItem>> = withContext(Dispatchers.IO) {
            // Code 0 with data yields the trending list, or an empty list if trending or its list
            // is absent. Code 0 without data also yields an empty list, and only a nonzero code
            // fails.
            runCatching {
                val response = searchApi.getHotSearchWords()
                if (response.code == 0 && response.data != null) {
                    return@runCatching response.data.trending?.list.orEmpty()
                }
                if (response.code == 0) {
                    return@runCatching emptyList()
                }

                throw response.code.toSearchError(response.message)
            }

        }

    /**
     * Never hands a failure to the caller: any exception in the block is logged and then replaced
     * by an empty list via recoverCatching, so the UI can treat a missing suggestion list the same
     * as no matches.
     */
    @JvmName("fetchSearchSuggestions")
    suspend fun fetchSearchSuggestions(term: String, limit: Int = 8): Result<List<SearchSuggestTag>> =
        withContext(Dispatchers.IO) {
            runCatching {
                // A limit of 0 or less is raised to 1, both for the request and for the take
                // below, so the result never exceeds the coerced limit.
                val response = searchApi.getSearchSuggest(term = term, limit = limit.coerceAtLeast(1))
                if (response.code == 0) {
                    val suggestions = response.extractSuggestions()
                    if (suggestions.isNotEmpty()) {
                        return@runCatching suggestions.take(limit.coerceAtLeast(1))
                    }
                }
                // Gives up to 120 characters of the raw payload for the log line, skipping a JSON
                // null, to show why no suggestions could be extracted.
                val rawFragment = response.rawData
                    ?.takeIf { it !is kotlinx.serialization.json.JsonNull }
                    ?.toString()
                    ?.take(120)
                // Reached when the code is nonzero or when extraction found nothing; both cases
                // end in an empty success.
                Log.w(
                    "SearchRepo",
                    "search suggest unavailable: term=$term, code=${response.code}, message=${response.message}, " +
                        "data=${response.data}, fragment=${rawFragment.orEmpty()}"
                )
                emptyList()
            }.onFailure { error ->
                Log.w("SearchRepo", "fetchSearchSuggestions failed: term=$term", error)
            }.recoverCatching {
                emptyList()
            }
        }

    /**
     * 获取默认搜索词
     */
        @JvmName("fetchDefaultSearchWord")
        suspend fun fetchDefaultSearchWord(): Result<DefaultSearchHint?> = withContext(Dispatchers.IO) {
            // Same code handling as the hot-word fetch: code 0 with data goes through
            // resolveDefaultKeyword, which may itself return null. Code 0 without data gives null,
            // and other codes fail.
            runCatching {
                val response = searchApi.getDefaultSearchWord()

                if (response.code == 0 && response.data != null) {
                    return@runCatching resolveDefaultKeyword(response.data)
                }

                if (response.code == 0) {
                    return@runCatching null
                }

                throw response.code.toSearchError(response.message)
            }

        }

    /**
     * 删除某个历史词
     */
        @JvmName("deleteSearchKeyword")
        suspend fun deleteSearchKeyword(keyword: String): Result<Unit> = withContext(Dispatchers.IO) {
            // Deletion goes to the server, not the local table; the call's return value is
            // discarded, so the Result fails only when the call throws.
            runCatching {
                searchApi.deleteSearchKeyword(keyword = keyword)
            }

        }

    /**
     * 把搜索词存入本地搜索历史；同一词只留一条，时间取最新
     */
        @JvmName("saveSearchKeyword")
        suspend fun saveSearchKeyword(keyword: String): Result<Unit> = withContext(Dispatchers.IO) {
            runCatching {
                // Needs ApiClient.appContext to be set first; if it is null, checkNotNull throws
                // IllegalStateException and the Result is a failure.
                val context = checkNotNull(ApiClient.appContext)
                // The insert time is the wall-clock time of this call in milliseconds.
                AppDatabase.getInstance(context).searchHistoryDao().insert(SearchHistory(keyword, System.currentTimeMillis()))
            }
        }

    /**
     * 清空搜索历史：逐个删除历史词
     */
        suspend fun clearSearchHistory(keywords: List<String>): Result<Unit> = withContext(Dispatchers.IO) {
            // Input is trimmed, blanks dropped and duplicates removed, so ["a", " a ", ""] sends
            // one delete for "a". Deletes run one after another; the first exception stops the
            // rest, and keywords already deleted stay deleted.
            runCatching {
                keywords
                    .asSequence()
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                    .forEach { keyword ->
                        searchApi.deleteSearchKeyword(keyword = keyword)
                    }
            }

        }

    /**
     * Fetches nav info on each call and derives both WBI keys from it, then signs the parameters
     * through WbiKeyManager.encWbi. Missing keys or any failure returns the original params
     * unsigned, so the search is still attempted. Cancellation is rethrown so a cancelled
     * coroutine stops here and does not continue with unsigned params.
     */
    suspend fun signWithWbi(params: Map<String, String>): Map<String, String> {
        return try {
            val navData = bilibiliApi.getNavInfo().data

            // The key is the file name without its extension: a URL ending in "/key.png" gives
            // "key". A missing URL gives "".
            val imgKey = navData?.wbi_img?.img_url?.let { it.substringAfterLast("/").substringBeforeLast(".") }.orEmpty()
            val subKey = navData?.wbi_img?.sub_url?.let { it.substringAfterLast("/").substringBeforeLast(".") }.orEmpty()
            if (imgKey.isNotEmpty() && subKey.isNotEmpty()) {
                WbiKeyManager.encWbi(params, imgKey, subKey)
            } else {
                Log.w("SearchRepo", "signWithWbi: missing img/sub key, use unsigned params")
                // The diagnostic copy is written only when warning level is enabled; the Logcat
                // warning above is always written.
                if (DiagnosticLog.isEnabled("W")) {
                    DiagnosticLog.log("W", "SearchRepo", "signWithWbi: missing img/sub key, use unsigned params")
                }
                params
            }
        } catch (error: CancellationException) {
            // Must come before the general catch, which would otherwise swallow cancellation as an
            // ordinary error.
            throw error
        } catch (error: Exception) {
            val errorMessage = "signWithWbi: failed to load nav/wbi keys, use unsigned params"
            // The diagnostic log gets the full stack trace as text, while Logcat receives the
            // exception object itself.
            val errorTrace = "$errorMessage\n${error.stackTraceToString()}"
            Log.e("SearchRepo", errorMessage, error)
            if (DiagnosticLog.isEnabled("E")) {
                DiagnosticLog.log("E", "SearchRepo", errorTrace)
            }
            params
        }
    }

        /**
         * Uses the unsigned combined search endpoint and collects users from every bili_user
         * category in the reply. For example, page 2 with 12 users gives SearchPageInfo(2, 3, 12,
         * true); page 2 with none gives (2, 2, 0, false). hasMore is guessed from a page holding
         * at least 10 users.
         */
        @JvmName("fetchUpSearchPage")
        suspend fun fetchUpSearchPage(keyword: String, page: Int): Result<Pair<List<SearchUpItem>, SearchPageInfo>> = withContext(Dispatchers.IO) {
            runCatching {
                val params = mapOf(
                    "keyword" to keyword,
                    "page" to page.toString(),
                )
                val response = searchApi.searchAll(params)
                // Unlike most calls here, a code-0 reply with no data counts as an error.
                if (response.code != 0 || response.data == null) {
                    throw response.code.toSearchError(response.message)
                }

                val items = mutableListOf<SearchUpItem>()
                var totalPages = 0
                response.data.result?.forEach { category ->
                    if (category.result_type == "bili_user" && category.data != null) {
                        val element = category.data
                        // Throws a serialization exception if a category's data is not a list of
                        // users, which fails the whole page.
                        val parsed = json.decodeFromJsonElement<List<SearchUpItem>>(element)
                        items.addAll(parsed.map { item -> item.cleanupFields() })
                        totalPages += parsed.size
                    }
                }
                // The total is the number of users on this page alone. The page count stays at the
                // requested page when nothing was found.
                val pageInfo = SearchPageInfo(
                    page,
                    if (items.isNotEmpty()) page + 1 else page,
                    totalPages,
                    items.size >= 10
                )
                items to pageInfo
            }
        }

        /**
         * Uses the user-specific endpoint with signed parameters, so order and user type are
         * applied by the server. Page 3 of numPages 3 gives hasMore false.
         */
        @JvmName("fetchUpSearchByOrder")
        suspend fun fetchUpSearchByOrder(
            keyword: String,
            order: SearchUpOrder,
            userType: SearchUpUserType,
            page: Int
        ): Result<Pair<List<SearchUpItem>, SearchPageInfo>> = withContext(Dispatchers.IO) {
            runCatching {
                val params = mapOf(
                    "search_type" to "bili_user",
                    "keyword" to keyword,
                    "page" to page.toString(),
                    "order" to order.value,
                    "user_type" to userType.value,
                )
                val signedParams = signWithWbi(params)

                val response = searchApi.searchUp(signedParams)
                if (response.code == 0 && response.data != null) {
                    // Paging comes from the server. hasMore is true while the current page is
                    // below numPages.
                    return@runCatching response.data.result.map { item -> item.cleanupFields() } to SearchPageInfo(
                        response.data.page,
                        response.data.numPages,
                        response.data.numResults,
                        response.data.page < response.data.numPages
                    )
                }
                if (response.code == 0) {
                    // A code-0 reply without data is an empty success with a default
                    // SearchPageInfo, not a failure.
                    return@runCatching emptyList<SearchUpItem>() to SearchPageInfo()
                }
                throw response.code.toSearchError(response.message)
            }

        }

        /**
         * Same parsing as fetchUpSearchPage, but it does not switch to the IO dispatcher and never
         * checks response.code. A reply with no data therefore gives an empty success whose page
         * count stays at the requested page. Exceptions other than cancellation are logged and
         * returned as a failure instead of being thrown.
         */
        @JvmName("searchUpFallback")
        internal suspend fun searchUpFallback(keyword: String, page: Int): Result<Pair<List<SearchUpItem>, SearchPageInfo>> {
            return try {
                val params = mapOf(
                    "keyword" to keyword,
                    "page" to page.toString(),
                )
                val response = searchApi.searchAll(params)

                val items = mutableListOf<SearchUpItem>()
                var totalPages = 0
                // A null data or null result list leaves items empty, so hasMore is false.
                response.data?.result?.forEach { category ->
                    if (category.result_type == "bili_user" && category.data != null) {
                        val parsed = json.decodeFromJsonElement<List<SearchUpItem>>(category.data)
                        items.addAll(parsed.map { item -> item.cleanupFields() })
                        totalPages += parsed.size
                    }
                }
                val pageInfo = SearchPageInfo(
                    page,
                    if (items.isNotEmpty()) page + 1 else page,
                    totalPages,
                    items.size >= 10
                )
                Result.success(items to pageInfo)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                val errorMessage = "searchUpFallback failed: keyword=$keyword, page=$page"
                val errorTrace = "$errorMessage\n${error.stackTraceToString()}"
                Log.e("SearchRepo", errorMessage, error)
                if (DiagnosticLog.isEnabled("E")) {
                    DiagnosticLog.log("E", "SearchRepo", errorTrace)
                }
                Result.failure(error)
            }
        }

        /**
         * Video search with signed parameters; code 0 without data fails here, while
         * fetchSearchByOrder returns an empty success in that case.
         */
        @JvmName("fetchVideoSearchPage")
        suspend fun fetchVideoSearchPage(keyword: String, page: Int): Result<Pair<List<SearchVideoItem>, SearchPageInfo>> = withContext(Dispatchers.IO) {
            runCatching {
                val params = mapOf(
                    "search_type" to "video",
                    "keyword" to keyword,
                    "page" to page.toString(),
                )
                val signedParams = signWithWbi(params)

                val response = searchApi.search(signedParams)
                if (response.code != 0 || response.data == null) {
                    throw response.code.toSearchError(response.message)
                }

                // Entries whose bvid is empty after cleanup are dropped, so a page can hold fewer
                // items than the server sent, while numResults still counts them.
                val items = response.data.result
                    .map { item -> item.cleanupFields() }
                    .filter { item -> item.bvid.isNotEmpty() }
                // currentPage echoes the requested page; the page count is the server's.
                val pageInfo = SearchPageInfo(
                    page,
                    response.data.numPages,
                    response.data.numResults,
                    response.data.page < response.data.numPages
                )
                items to pageInfo
            }
        }

        /**
         * Unlike fetchVideoSearchPage, the current page comes from the server reply rather than
         * the requested page.
         */
        @JvmName("fetchSearchByOrder")
        suspend fun fetchSearchByOrder(keyword: String, page: Int, order: SearchVideoOrder): Result<Pair<List<SearchVideoItem>, SearchPageInfo>> = withContext(Dispatchers.IO) {
            runCatching {
                val params = mapOf(
                    "search_type" to "video",
                    "keyword" to keyword,
                    "page" to page.toString(),
                    "order" to order.sortType,
                )
                val signedParams = signWithWbi(params)

                val response = searchApi.search(signedParams)
                if (response.code == 0 && response.data != null) {
                    // The same empty-bvid filter as the unordered video search, applied after
                    // cleanupFields.
                    return@runCatching response.data.result.map { item -> item.cleanupFields() }.filter { item -> item.bvid.isNotEmpty() } to SearchPageInfo(
                        response.data.page,
                        response.data.numPages,
                        response.data.numResults,
                        response.data.page < response.data.numPages
                    )
                }
                if (response.code == 0) {
                    return@runCatching emptyList<SearchVideoItem>() to SearchPageInfo()
                }
                throw response.code.toSearchError(response.message)
            }

        }

        /**
         * Bangumi results get cleanupFields but no id filter, so every returned entry is kept.
         */
        @JvmName("fetchBangumiSearchPage")
        suspend fun fetchBangumiSearchPage(keyword: String, page: Int): Result<Pair<List<SearchBangumiItem>, SearchPageInfo>> = withContext(Dispatchers.IO) {
            runCatching {
                val params = mapOf(
                    "search_type" to "media_bangumi",
                    "keyword" to keyword,
                    "page" to page.toString(),
                )
                val signedParams = signWithWbi(params)

                val response = searchApi.searchBangumi(signedParams)
                if (response.code == 0 && response.data != null) {
                    return@runCatching response.data.result.map { item ->
                        item.cleanupFields() } to SearchPageInfo(
                        response.data.page,
                        response.data.numPages,
                        response.data.numResults,
                        response.data.page < response.data.numPages
                    )
                }
                if (response.code == 0) {
                    return@runCatching emptyList<SearchBangumiItem>() to SearchPageInfo()
                }
                throw response.code.toSearchError(response.message)
            }

        }

        /**
         * Search type, duration and order come from the caller, and the items are the generic
         * SearchResultItem type, not a type-specific list.
         */
        @JvmName("fetchFilteredSearch")
        suspend fun fetchFilteredSearch(
            keyword: String,
            page: Int,
            searchType: SearchType,
            duration: SearchDuration,
            order: SearchVideoOrder
        ): Result<Pair<List<com.dalnedex.app.data.model.response.SearchResultItem>, SearchPageInfo>> = withContext(Dispatchers.IO) {
            runCatching {
                val params = mutableMapOf(
                    "search_type" to searchType.value,
                    "keyword" to keyword,
                    "page" to page.toString(),
                    "order" to order.sortType
                )
                // A duration value of 0 leaves the parameter out entirely; a value of 2 sends
                // "duration"="2".
                if (duration.value != 0) {
                    params["duration"] = duration.value.toString()
                }

                val signedParams = signWithWbi(params)

                val response = searchApi.searchFiltered(signedParams)
                if (response.code == 0 && response.data != null) {
                    // No entries are filtered here, so the page holds every item the server
                    // returned.
                    val items = response.data.result.map { item -> item.cleanupFields() }
                    return@runCatching items to SearchPageInfo(
                        response.data.page,
                        response.data.numPages,
                        response.data.numResults,
                        response.data.page < response.data.numPages
                    )
                }
                // A code-0 reply without data gives an empty list with a default SearchPageInfo.
                if (response.code == 0) {
                    return@runCatching emptyList<com.dalnedex.app.data.model.response.SearchResultItem>() to SearchPageInfo()
                }
                throw response.code.toSearchError(response.message)
            }

        }
}

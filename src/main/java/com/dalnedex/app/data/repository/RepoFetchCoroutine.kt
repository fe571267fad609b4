/*
 * Holds two suspend extensions. fetchDanmakuFilterRules loads the signed-in account's danmaku
 * filter rules and caches them per mid in cachedFilterRules. When the API returns an error code or
 * throws, it falls back to that account's cached rules. refreshBangumiDetail loads season detail
 * and writes to the view model state only if the view model still targets the requested season and
 * episode.
 */
package com.dalnedex.app.data.repository

import app.bangumi.detail.BangumiDetailUiState
import app.bangumi.detail.BangumiDetailViewModel
import com.dalnedex.app.core.store.AccountStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

suspend fun DanmakuRepository.fetchDanmakuFilterRules(): DanmakuFilterRules {
    // With no mid (null or ≤ 0) or no access key, EMPTY is returned and the cache is neither read
    // nor written.
    val currentMid = AccountStore.mid?.takeIf { it > 0L } ?: return DanmakuFilterRules.EMPTY
    if (AccountStore.accessKey.isNullOrBlank()) return DanmakuFilterRules.EMPTY

    // The cache entry is stamped with this pre-request time. An entry stamped T is reused until T
    // + 599,999 ms.
    val now = System.currentTimeMillis()
    val cached = cachedFilterRules
    // 同一账号 10 分钟内直接复用缓存的规则
    if (cached != null && cached.mid == currentMid && now - cached.timestamp < 600_000L) {
        return cached.rules
    }

    return try {
        val root = JSONObject(api.getDanmakuFilterUser().string())
        // A nonzero code returns the same account's cached rules, or EMPTY, and does not refresh
        // the cache.
        if (root.optInt("code", 0) != 0) {
            return cached?.takeIf { it.mid == currentMid }?.rules ?: DanmakuFilterRules.EMPTY
        }

        val rules = root.optJSONObject("data")?.optJSONArray("rule")
        val keywords = ArrayList<String>()
        val regexes = ArrayList<Regex>()
        val users = LinkedHashSet<String>()

        for (index in 0 until (rules?.length() ?: 0)) {
            val rule = rules?.optJSONObject(index) ?: continue
            val type = rule.optInt("type", -1)
            // The first key present among filter, filter_content and content wins. Values that are
            // blank after trimming are skipped.
            val value = rule.optString("filter", rule.optString("filter_content", rule.optString("content", ""))).trim()
            if (value.isBlank()) continue

            // Type 0 is a keyword, 1 is a regex and 2 is a user hash. Any other type is ignored.
            when (type) {
                0 -> keywords.add(value)
                1 -> {
                    // 无效的正则表达式直接忽略
                    val pattern = value.trim()
                    val regex = if (pattern.isBlank()) null else runCatching { Regex(pattern) }.getOrNull()
                    if (regex != null) regexes.add(regex)
                }
                // The hash is kept only if normalization returns non-null. The LinkedHashSet drops
                // repeats and keeps first-seen order.
                2 -> normalizeDanmakuFilterUserHash(value)?.let(users::add)
            }
        }

        // Keywords are deduplicated by text and regexes by pattern before the result is cached
        // under currentMid.
        DanmakuFilterRules(
            keywords = keywords.distinct(),
            regexes = regexes.distinctBy { it.pattern },
            userHashes = users
        ).also { resolved ->
            cachedFilterRules = CachedFilterRules(currentMid, now, resolved)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Network and JSON errors fall back the same way as an error code.
        cached?.takeIf { it.mid == currentMid }?.rules ?: DanmakuFilterRules.EMPTY
    }
}

internal suspend fun BangumiDetailViewModel.refreshBangumiDetail(ownerId: Long, entryId: Long) {
    @Suppress("UNCHECKED_CAST")
    val state = mutableState as MutableStateFlow<BangumiDetailUiState>
    val result = BangumiEpisodeRepository.fetchSeasonDetail(
        seasonId = ownerId,
        epId = entryId
    )
    if (result.isSuccess) {
        val detail = result.getOrThrow()
        // A response for a season or episode the view model has since left is dropped, and
        // isLoading is left unchanged.
        if (seasonId != ownerId || episodeId != entryId) return
        state.update {
            it.copy(
                detail = detail,
                isLoading = false,
                error = null,
                isFollowed = detail.userStatus?.follow == 1,
                selectedSeasonId = detail.seasonId,
                episodes = detail.episodes ?: emptyList()
            )
        }
    }
    // On failure, only isLoading and error change, so the previous detail stays visible. The same
    // staleness guard applies.
    val error = result.exceptionOrNull()
    if (error != null && seasonId == ownerId && episodeId == entryId) {
        state.update {
            it.copy(
                isLoading = false,
                error = error.message ?: "加载番剧详情失败"
            )
        }
    }
}

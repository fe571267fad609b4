package app.home.feed2

import android.content.Context
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import kotlinx.coroutines.CoroutineScope

/**
 * Ranks the loaded Recommend videos into a Today Watch list with [TodayWatchRules]. Plans are kept
 * per mode and source list until a rebuild is forced or the plugin's refresh token changes.
 */
internal class TodayWatchPlanner(val appContext: Context, val scope: CoroutineScope) {
    var lastRefreshToken = 0L
    val store = TodayWatchProfileStore
    var stored: Map<String, *> = store.load(appContext)
    val planCache = HashMap<Pair<TodayWatchMode, List<String>>, TodayWatchPlan>()
    /** Cards opened or passed over on the tab; no later list holds them. */
    val consumedBvids = HashSet<String>()

    suspend fun buildPlan(
        source: List<VideoItem>,
        config: TodayWatchPluginConfig,
        mode: TodayWatchMode,
        forceRebuild: Boolean,
        isSourceLoading: Boolean
    ): TodayWatchBuildResult {
        val pool = source.filter { it.bvid !in consumedBvids }.take(config.candidatePoolSize.coerceAtLeast(1))
        val key = mode to pool.map { it.bvid }
        if (!forceRebuild) {
            planCache[key]?.let { return TodayWatchBuildResult(it, null) }
        }
        if (pool.isEmpty()) {
            return TodayWatchBuildResult(TodayWatchPlan(mode = mode), null)
        }
        val nowSeconds = System.currentTimeMillis() / 1000L
        val (keywords, negatives) = if (mode == TodayWatchMode.LEARN) {
            TodayWatchRules.educationKeywords to TodayWatchRules.lifestyleKeywords
        } else {
            TodayWatchRules.lifestyleKeywords to TodayWatchRules.educationKeywords
        }
        val ranked = pool.map { video ->
            val text = video.title
            val ageDays = if (video.pubdate > 0L) (nowSeconds - video.pubdate).coerceAtLeast(0L) / 86_400.0 else 0.0
            val heat = if (video.stat.view > 0) video.stat.danmaku.toDouble() / video.stat.view else 0.0
            val score = TodayWatchRules.recencyWeight(video.pubdate, nowSeconds) +
                TodayWatchRules.keywordScore(text, keywords, negatives) +
                TodayWatchRules.modeAdjustment(text, ageDays, heat, mode)
            ScoredCandidate(video, score, TodayWatchRules.categoryOf(text).orEmpty())
        }.sortedByDescending { it.score }.take(config.resultCount.coerceAtLeast(1))
        val plan = TodayWatchPlan(
            mode = mode,
            videos = ranked.map { it.video },
            reasonByBvid = ranked.filter { it.explanation.isNotEmpty() }.associate { it.video.bvid to it.explanation }
        )
        // A source still loading may grow, so only a settled one is cached.
        if (!isSourceLoading) planCache[key] = plan
        return TodayWatchBuildResult(plan, null)
    }
}

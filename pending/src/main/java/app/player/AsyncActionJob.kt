/*
 * Holds up to three captured values and an action number, and as a suspending one-argument
 * function dispatches on that number to one of ten unrelated jobs: moving focus, launching
 * pointer-handling coroutines, parsing danmaku, writing preferences, clearing caches, updating
 * player or list state, and completing dialog transitions. Each branch casts the stored fields,
 * and for some branches the receiver argument, to the types it expects, so callers must pack the
 * fields in the order that branch reads them. A mismatch shows up only as a ClassCastException
 * when invoke runs. Most branches return Unit, but branch 1 returns a Job, branch 2 the parser's
 * result and branch 5 a Result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import com.dalnedex.app.core.store.FollowingCacheStore
import com.dalnedex.app.data.repository.CacheRepository
import app.diagnostics.DiagnosticLog as FeatureFlags
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.animation2.normalize as normalizeDanmakuSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import media.DanmakuRequest
import media.DanmakuSource
import app.network.ApiClient
import network.MetadataCache
import pagecache.PageCaches
import parser.DanmakuParser
import parser.ParserOptions
import player.PlayerStatus
import playurl.cache.PlayUrlCache
import app.cache.RepositoryCache
import utils.CacheUtils
import utils.DiagnosticsCategory
import utils.FileLogger
import videodetail.DetailUiState

/**
 * first is the only var field and stays null when built through the three-argument constructor;
 * branches 0, 1, 3, 4 and 5 never read it, while 2, 6, 7, 8 and the fallback branch do.
 */
class AsyncActionJob(
    @JvmField var first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val action: Int,
) : suspend (Any?) -> Any? {

    /**
     * Suits branches that read only second, third and the receiver, leaving first null.
     */
    constructor(second: Any?, third: Any?, action: Int) : this(null, second, third, action)

    /**
     * Builds action 6 with detailState in first and focusRequester in second, the same order
     * branch 6 casts them back in.
     */
    constructor(
        focusRequester: FocusRequester,
        detailState: MutableState<DetailUiState>,
        focusRequested: MutableState<Boolean>,
    ) : this(detailState, focusRequester, focusRequested, 6)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (action) {
            0 -> {
                val focusRequester = second as FocusRequester
                val fallbackRequester = third as FocusRequester
                // Falls back to the second requester when the first one cannot take focus.
                val focused = runCatching { focusRequester.requestFocus(FocusDirection.Enter) }
                // getOrDefault(false) treats a thrown exception the same as a refused request, so
                // either one triggers the fallback, and a failure of the fallback is swallowed as
                // well.
                if (!focused.getOrDefault(false)) {
                    runCatching { fallbackRequester.requestFocus() }
                }
                Unit
            }
            1 -> {
                // Both coroutines start in the receiver scope and run concurrently; the branch
                // yields the Job of the second launch, and the first Job is not kept.
                val coroutineScope = receiver as CoroutineScope
                val target = second as androidx.compose.ui.input.pointer.PointerInputScope
                val state = third as androidx.compose.foundation.text.TextDragObserver
                coroutineScope.launch(block = i0.z_2(target, state, null, 1) as suspend CoroutineScope.() -> Unit)
                coroutineScope.launch(block = i0.z_2(target, state, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                // The request's payload is parsed with the source from first and the options from
                // third, and whatever the parser returns becomes the result of invoke.
                DanmakuParser.parse(first as DanmakuSource, (second as DanmakuRequest).payload, third as ParserOptions)
            }
            3 -> {
                // Runs as the body of a preferences edit, where the receiver is the mutable
                // snapshot; the string replaces any value already stored under the key.
                val preferences = receiver as MutablePreferences
                val key = second as Preferences.Key<String>
                val string = third as String
                preferences[key] = string
                Unit
            }
            4 -> {
                val preferences = receiver as MutablePreferences
                // resultRef lets the caller read the normalized settings once the edit finishes,
                // since the edit block itself returns Unit.
                val resultRef = second as Ref.ObjectRef<DanmakuSettings>
                val transform = third as (DanmakuSettings) -> DanmakuSettings
                val current = DanmakuSettingsStore.read(preferences)
                // The transform is applied to the stored settings first and normalization runs on
                // its output, so a transform that yields out-of-range values still has normalized
                // values written.
                val normalized = normalizeDanmakuSettings(transform(current))
                resultRef.element = normalized
                preferences[DanmakuSettingsStore.ENABLED] = normalized.enabled
                preferences[DanmakuSettingsStore.OPACITY] = normalized.opacity
                preferences[DanmakuSettingsStore.TEXT_SIZE] = normalized.textSizeSp
                // Enum-typed settings such as font weight and lane density are stored by constant
                // name, so renaming an enum constant changes what is written here.
                preferences[DanmakuSettingsStore.FONT_WEIGHT] = normalized.fontWeight.name
                preferences[DanmakuSettingsStore.STROKE_WIDTH] = normalized.strokeWidthPx
                preferences[DanmakuSettingsStore.AREA_RATIO] = normalized.areaRatio
                preferences[DanmakuSettingsStore.LANE_DENSITY] = normalized.laneDensity.name
                preferences[DanmakuSettingsStore.SPEED] = normalized.speedLevel
                preferences[DanmakuSettingsStore.FOLLOW_BILI] = normalized.followBiliShield
                preferences[DanmakuSettingsStore.AI_SHIELD] = normalized.aiShieldEnabled
                preferences[DanmakuSettingsStore.AI_SHIELD_LEVEL] = normalized.aiShieldLevel
                preferences[DanmakuSettingsStore.ALLOW_SCROLL] = normalized.allowScroll
                preferences[DanmakuSettingsStore.ALLOW_TOP] = normalized.allowTop
                preferences[DanmakuSettingsStore.ALLOW_BOTTOM] = normalized.allowBottom
                preferences[DanmakuSettingsStore.ALLOW_COLOR] = normalized.allowColor
                preferences[DanmakuSettingsStore.ALLOW_SPECIAL] = normalized.allowSpecial
                Unit
            }
            5 -> {
                val categories = second as Set<DiagnosticsCategory>
                val context = third as Context
                // Clears every selected cache category; a failure is logged and returned as the result.
                val result = runCatching {
                    // All categories share one runCatching, so an exception in one stops the
                    // categories checked after it while earlier ones stay cleared; only the
                    // network branch catches its own error and carries on.
                    if (categories.contains(DiagnosticsCategory.IMAGE_PREVIEW)) {
                        val memoryCache = coil.Coil.imageLoader(context).memoryCache
                        if (memoryCache != null) {
                            memoryCache.clear()
                        }
                        val diskCache = coil.Coil.imageLoader(context).diskCache
                        diskCache?.clear()
                    }
                    if (categories.contains(DiagnosticsCategory.PLAYBACK_QUALITY)) {
                        // Each eviction runs under that cache's own lock so it cannot interleave
                        // with other code synchronizing on the same lock.
                        synchronized(PlayUrlCache.lock) {
                            PlayUrlCache.cache.evictAll()
                        }
                        synchronized(PageCaches.lock) {
                            PageCaches.pages.clear()
                            PageCaches.metadata.clear()
                        }
                    }
                    if (categories.contains(DiagnosticsCategory.SUBTITLE_DANMAKU)) {
                        RepositoryCache.clear()
                        CacheRepository.clear()
                    }
                    if (categories.contains(DiagnosticsCategory.NETWORK)) {
                        try {
                            ApiClient.okHttpClient().cache?.evictAll()
                        } catch (e: Exception) {
                            val message = "OkHttp cache clear failed: " + e.message
                            Log.w("CacheUtils", message)
                            if (FeatureFlags.isEnabled("W")) {
                                FileLogger.write("W", "CacheUtils", message)
                            }
                        }
                    }
                    if (categories.contains(DiagnosticsCategory.TEMP_FILES_AND_LOGS)) {
                        // Names kept out of the cache-dir wipe so a category that was not picked
                        // is not cleared as a side effect; selecting only TEMP_FILES_AND_LOGS
                        // excludes image_cache, okhttp and http_cache, while also selecting
                        // NETWORK leaves only image_cache excluded.
                        val excluded = buildSet {
                            if (!categories.contains(DiagnosticsCategory.IMAGE_PREVIEW)) {
                                add("image_cache")
                            }
                            if (!categories.contains(DiagnosticsCategory.NETWORK)) {
                                add("okhttp")
                                add("http_cache")
                            }
                        }
                        val cacheDir = context.cacheDir
                        if (cacheDir != null) {
                            CacheUtils.deleteContents(cacheDir, excluded)
                        }
                        val externalCacheDir = context.externalCacheDir
                        if (externalCacheDir != null) {
                            // Unlike cacheDir, the external cache directory is deleted with no
                            // exclusions.
                            CacheUtils.deleteDirectory(externalCacheDir)
                        }
                        CacheUtils.clearLogs(context)
                    }
                    if (categories.contains(DiagnosticsCategory.APP_METADATA)) {
                        synchronized(FollowingCacheStore.lock) {
                            context.getSharedPreferences("following_cache", Context.MODE_PRIVATE).edit()
                                .remove("following_payload_v1").apply()
                        }
                        MetadataCache.cachedValue = null
                        MetadataCache.cachedAt = 0L
                    }
                    Unit
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // The stack trace is appended only for the file log; Logcat receives the
                    // throwable itself.
                    val message = "Error clearing cache\n" + error.stackTraceToString()
                    Log.e("CacheUtils", "Error clearing cache", error)
                    if (FeatureFlags.isEnabled("E")) {
                        FileLogger.write("E", "CacheUtils", message)
                    }
                }
                // The Result is returned rather than rethrown, so callers must inspect it to learn
                // of a failure.
                result
            }
            6 -> {
                val detailState = first as MutableState<DetailUiState>
                val focusRequester = second as FocusRequester
                val focusRequested = third as MutableState<Boolean>
                // focusRequested latches after the first request, so focus is requested at most
                // once while the flag stays true, and only once content is non-null.
                if (detailState.value.content != null && !focusRequested.value) {
                    focusRequester.requestFocus()
                    focusRequested.value = true
                }
                Unit
            }
            7 -> {
                val url = first as String
                val player = second as ExoPlayer
                val playerStatus = third as MutableState<PlayerStatus>
                // A blank URL leaves the status untouched.
                if (url.isNotBlank()) {
                    playerStatus.value = PlayerStatus((player as r5.b0_2).V(), 253951)
                }
                Unit
            }
            8 -> {
                val items = first as List<*>
                val selectedIndex = second as MutableIntState
                val scrollPending = third as MutableState<Boolean>
                // Clamps the selection into the list's range: with 3 items an index of 5 becomes
                // 2, and with an empty list lastIndex is -1, floored to 0, so the index becomes 0.
                selectedIndex.intValue = selectedIndex.intValue.coerceIn(0, items.lastIndex.coerceAtLeast(0))
                // The flag is written only when set, so an already-false state is not written
                // again.
                if (scrollPending.value) {
                    scrollPending.value = false
                }
                Unit
            }
            else -> {
                // Any action outside 0 to 8 lands here; first holds a state whose value is the set
                // of entries currently in transition.
                val transitionsInProgress = (first as MutableState<*>).value as Set<NavBackStackEntry>
                val dialogNavigator = second as DialogNavigator
                val dialogsToDispose = third as SnapshotStateList<NavBackStackEntry>
                for (entry in transitionsInProgress) {
                    // An entry is marked complete only when it is neither on the dialog back stack
                    // nor queued for disposal, so entries still shown or about to be disposed keep
                    // their transition open.
                    if (!dialogNavigator.state.backStack.value.contains(entry) && !dialogsToDispose.contains(entry)) {
                        dialogNavigator.state.markTransitionComplete(entry)
                    }
                }
                Unit
            }
        }
    }
}

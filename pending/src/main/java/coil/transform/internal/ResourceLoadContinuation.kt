/*
 * Builds suspend blocks that run work inside a coroutine or flow collector. The captured arguments
 * are read only when a block is invoked, and decodeBlock reads its Ref holders at that moment, so
 * it sees whatever they hold then. executeBlock runs the interceptor, registers system callbacks
 * once under a lock, and writes a bitmap into the strong memory cache when the policy and key
 * allow it. animationScaleBlock turns content observer signals from a channel into a flow of the
 * animator duration scale. loadProfileBlock fills the profile view model's state in stages: saved
 * accounts first, then login info, stats, and the sections that need resetting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coil.transform.internal

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.data.repository.ProfileRepository
import coil.fetch.FetchResult as m_2
import coil.util.toImmutableMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import coil.request.ImageRequest as j_2
import coil.request.Options as n_2
import coil.intercept.EngineInterceptor as h
import coil.intercept.EngineInterceptor.ExecuteResult as a_2
import app.network.ApiClient
import android.database.ContentObserver as c3_2
import profile.ProfileViewModel

/**
 * Decodes the fetched data with the current values of the captured references.
 */
internal fun decodeBlock(
    interceptor: h,
    fetchResult: Ref.ObjectRef<m_2>,
    components: Ref.ObjectRef<coil.ComponentRegistry>,
    request: j_2,
    mappedData: Any,
    options: Ref.ObjectRef<n_2>,
    eventListener: coil.EventListener
): suspend CoroutineScope.() -> a_2 = {
    interceptor.decode(
        fetchResult.element,
        components.element,
        request,
        mappedData,
        options.element,
        eventListener
    )
}

/**
 * Executes the request, writes a bitmap result to the memory cache when allowed
 * and wraps everything into a success result.
 */
internal fun executeBlock(
    interceptor: h,
    request: j_2,
    mappedData: Any,
    options: n_2,
    eventListener: coil.EventListener,
    memoryCacheKey: coil.memory.MemoryCache.Key?,
    chain: coil.intercept.RealInterceptorChain?
): suspend CoroutineScope.() -> coil.request.SuccessResult = {
    val result = interceptor.execute(request, mappedData, options, eventListener)

    // Registers the component callbacks once while the image loader is still alive.
    val systemCallbacks = interceptor.systemCallbacks
    synchronized(systemCallbacks) {
        // The lock makes the check-and-set of application atomic. A null loader means it is gone, so the
        // callbacks are torn down instead of registered.
        val imageLoader = systemCallbacks.imageLoader.get() as coil.RealImageLoader?
        if (imageLoader != null) {
            // application is set before registering, so later requests see it non-null and never register
            // the same callbacks twice.
            if (systemCallbacks.application == null) {
                val context = imageLoader.context
                systemCallbacks.application = context
                context.registerComponentCallbacks(systemCallbacks)
            }
        } else {
            // shutdown runs while the lock is held, so it cannot interleave with a registration
            // started by another request.
            systemCallbacks.shutdown()
        }
    }

    val memoryCacheService = interceptor.memoryCacheService
    val isCached = if (request.memoryCachePolicy.writeEnabled) {
        // The loader here comes from the memory cache service, not from the system callbacks, and
        // a null memoryCache skips the write.
        val memoryCache = (memoryCacheService.imageLoader as coil.RealImageLoader).memoryCache
        // Both the cache and the key are needed; when the key is null nothing is written and the
        // result carries no memory cache key.
        if (memoryCache != null && memoryCacheKey != null) {
            // Only BitmapDrawable results are written; any other drawable type gives false.
            val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null) {
                // The extras stored with the bitmap hold the sampled flag under a fixed string
                // key, plus the disk cache key only when there is one.
                val extras = LinkedHashMap<String, Any>()
                extras["coil#is_sampled"] = result.isSampled
                val diskCacheKey = result.diskCacheKey
                if (diskCacheKey != null) {
                    extras["coil#disk_cache_key"] = diskCacheKey
                }
                (memoryCache as coil.memory.RealMemoryCache).strongMemoryCache.set(
                    coil.memory.MemoryCache.Key(memoryCacheKey.key, memoryCacheKey.extras.toImmutableMap()),
                    bitmap,
                    extras.toImmutableMap()
                )
                // true makes the SuccessResult below report memoryCacheKey, while every false
                // branch passes null in its place.
                true
            } else {
                false
            }
        } else {
            false
        }
    } else {
        false
    }

    coil.request.SuccessResult(
        result.drawable,
        request,
        result.dataSource,
        if (isCached) memoryCacheKey else null,
        result.diskCacheKey,
        result.isSampled,
        chain != null && chain.isPlaceholderCached
    )
}

/**
 * Emits the current animator duration scale every time the observer signals a change.
 */
internal fun animationScaleBlock(
    resolver: ContentResolver,
    uri: Uri,
    contentObserver: c3_2,
    channel: Channel<Unit>,
    context: Context
): suspend FlowCollector<Float>.() -> Unit = {
    resolver.registerContentObserver(uri, false, contentObserver)
    try {
        // Each Unit received triggers one read of the setting, and the loop ends only when the
        // channel is closed or the collector is cancelled.
        for (signal in channel) {
            // 1.0f is used when the global setting has no value.
            val scale = Settings.Global.getFloat(
                context.contentResolver,
                "animator_duration_scale",
                1.0f
            )
            emit(scale)
        }
    } finally {
        // Runs after a normal close, an exception or a cancellation, so the observer is
        // unregistered in each of those cases.
        resolver.unregisterContentObserver(contentObserver)
    }
}

/**
 * Loads the profile page: saved accounts, login info, stats and the creator card.
 */
internal fun loadProfileBlock(viewModel: ProfileViewModel): suspend CoroutineScope.() -> Unit = load@{
    val repository = ProfileRepository
    val state = viewModel._uiState

    // Saved accounts are pushed into the state before any network call, so the account list shows
    // while isLoading is true.
    val savedAccounts = AccountStore.getAccounts(viewModel.getApplication<Application>())
    val savedActiveMid = AccountStore.getActiveMid(viewModel.getApplication<Application>())
    state.update {
        it.copy(
            isLoading = true,
            error = null,
            accounts = savedAccounts,
            accountCount = savedAccounts.size,
            activeAccountMid = savedActiveMid
        )
    }

    // fetchNavInfo returns a Result, so a failure arrives as a value here and is not thrown.
    val navResult = repository.fetchNavInfo()
    val failure = navResult.exceptionOrNull()
    // On failure every section list is emptied and every flag cleared, and the error falls back to
    // a fixed message when the exception has none.
    if (failure != null) {
        state.update {
            it.copy(
                isLoading = false,
                error = failure.message ?: "\u52a0\u8f7d\u6211\u7684\u9875\u9762\u5931\u8d25",
                navData = null,
                navStat = null,
                creatorStats = null,
                historyItems = emptyList(),
                historyLoading = false,
                historyLoadingMore = false,
                historyHasMore = false,
                historyError = null,
                favoriteFolders = emptyList(),
                favoritesError = null,
                watchLaterItems = emptyList(),
                watchLaterLoading = false,
                watchLaterLoadingMore = false,
                watchLaterHasMore = false,
                watchLaterError = null,
                followingItems = emptyList(),
                followingTotal = 0,
                followingLoading = false,
                followingError = null,
                bangumiItems = emptyList(),
                bangumiLoading = false,
                bangumiLoadingMore = false,
                bangumiHasMore = false,
                bangumiError = null
            )
        }
        // Leaves early, so nothing is saved to AccountStore and loadSections is not called.
        return@load
    }
    val navData = navResult.getOrThrow()

    // When logged out, all four section owner mids are cleared and their sections reset, stats
    // become null, and the saved accounts stay visible.
    if (!navData.isLogin) {
        viewModel.historyMid = null
        viewModel.favoritesMid = null
        viewModel.watchLaterMid = null
        viewModel.followingMid = null
        viewModel.resetHistory()
        viewModel.resetFavorites()
        viewModel.resetWatchLater()
        viewModel.resetFollowing()
        state.update {
            it.copy(
                isLoading = false,
                error = null,
                navData = navData,
                navStat = null,
                creatorStats = null,
                accounts = savedAccounts,
                accountCount = savedAccounts.size,
                activeAccountMid = savedActiveMid
            )
        }
        return@load
    }

    // Stats are optional: any failure or a non-zero code leaves them empty.
    val navStat = runCatching { ApiClient.api().getNavStat() }
        .getOrNull()
        ?.takeIf { it.code == 0 }
        ?.data

    // A failed creator stats fetch becomes null and does not stop the load.
    val creatorStats = repository.fetchCreatorStats(navData.mid).getOrNull()
    // The account list is read again after this save, so accounts and accountCount in the final
    // state come from the store after saving.
    AccountStore.saveAccount(viewModel.getApplication<Application>(), navData)

    val accounts = AccountStore.getAccounts(viewModel.getApplication<Application>())
    // Falls back to the logged-in mid when the store has no active one.
    val activeMid = AccountStore.getActiveMid(viewModel.getApplication<Application>()) ?: navData.mid

    // Sections cached for another account are cleared and reloaded.
    val historyChanged = viewModel.historyMid != navData.mid
    // Example: favoritesMid is 42 and navData.mid is 42, so the flag is false and the cached
    // favorites are kept; a null or different mid gives true.
    val favoritesChanged = viewModel.favoritesMid != navData.mid
    val watchLaterChanged = viewModel.watchLaterMid != navData.mid
    val followingChanged = viewModel.followingMid != navData.mid
    if (historyChanged) {
        // The owner mid is cleared together with the reset, so the section counts as unowned until
        // it is loaded again.
        viewModel.historyMid = null
        viewModel.resetHistory()
    }
    if (favoritesChanged) {
        viewModel.favoritesMid = null
        viewModel.resetFavorites()
    }
    if (watchLaterChanged) {
        viewModel.watchLaterMid = null
        viewModel.resetWatchLater()
    }
    if (followingChanged) {
        viewModel.followingMid = null
        viewModel.resetFollowing()
    }

    // The final update happens after the resets, so the state is already cleared when loadSections
    // begins.
    state.update {
        it.copy(
            isLoading = false,
            error = null,
            navData = navData,
            navStat = navStat,
            creatorStats = creatorStats,
            accounts = accounts,
            accountCount = accounts.size,
            activeAccountMid = activeMid
        )
    }
    // Only historyChanged is passed on; the other three flags take effect through the resets
    // above.
    viewModel.loadSections(historyChanged)
}

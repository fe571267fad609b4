/*
 * With kind 0 this only loads the history for mid. Any other kind switches the session to account
 * mid. If that switch fails, it sets an error message. If it succeeds, it empties the repository
 * caches and sync bookkeeping, drops the owner's cached data, resets each section's state, and
 * reloads.
 */
package app.account.ui

import android.app.Application
import com.dalnedex.app.core.store.SessionSwitcher
import kotlinx.coroutines.flow.update
import l4.SyncState
import app.cache.RepositoryCache

class AccountSwitchJob(
    private val kind: Int,
    private val owner: ProfileViewModel,
    private val mid: Long,
) {
    suspend fun run() = if (kind == 0) owner.loadHistory(mid) else {
        // isLoading is raised and the old error cleared before the switch is tried; this method
        // lowers isLoading again only on the failure path.
        owner.uiState.update { it.copy(isLoading = true, errorMessage = null) }
        val application: Application = owner.application()
        if (!SessionSwitcher.switchAccount(application, mid)) {
            owner.uiState.update { it.copy(isLoading = false, errorMessage = "切换账号失败") }
        } else {
            // Drop everything cached for the previous account before reloading.
            RepositoryCache.favoriteCache.evictAll()
            RepositoryCache.sortedCache.evictAll()
            RepositoryCache.pagedCache.evictAll()
            RepositoryCache.watchLaterSortedCache.evictAll()
            RepositoryCache.watchLaterPages.evictAll()
            RepositoryCache.bangumiSortedCache.clear()
            RepositoryCache.bangumiPages.clear()
            RepositoryCache.lastSnapshot = null
            // Sync bookkeeping is zeroed so no pending item, sync id or synced flag from the
            // previous account carries over.
            SyncState.pending = null
            SyncState.lastSyncId = 0L
            SyncState.lastSyncAt = 0L
            SyncState.synced = false
            owner.cachedProfile = null
            owner.cachedFavorites = null
            owner.cachedWatchLater = null
            owner.cachedBangumi = null
            owner.resetProfileState()
            owner.resetFavoritesState()
            owner.resetWatchLaterState()
            owner.resetBangumiState()
            // reload comes after every clear and reset, so it starts without the previous
            // account's cached data or section states.
            owner.reload()
        }
    }
}

/*
 * Signs the user out by clearing the stored active account, the tokens, the API client, the shared
 * player and session caches and the view model's cached sections. It then publishes a logged-out
 * profile state that still lists the stored accounts. A separate suspending call subscribes to
 * account events and reloads the view model on each one.
 */
package app.account.ui

import android.content.Context
import app.cache.PlayerCaches
import app.events.AccountEvents
import app.network.ApiClient
import app.session.SessionCache
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.TokenStore
import com.dalnedex.app.data.model.response.NavData
import kotlinx.coroutines.flow.FlowCollector

class SignOutCoroutine(private val host: ProfileViewModel) {

    suspend fun signOut() {
        val navData = (host.uiState.value as ProfileUiState).navData
        // When the state holds no nav data, this falls back to the account store's active mid.
        val logoutMid = if (navData != null) {
            navData.mid
        } else {
            AccountStore.getActiveMid(host.application())
        }
        host.application().getSharedPreferences("multi_account_sessions", Context.MODE_PRIVATE).edit().remove("active_mid").apply()
        ApiClient.reset()
        val applicationObj = host.application()
        TokenStore.clear(applicationObj)
        ApiClient.reset()
        PlayerCaches.detailCache.clear()
        PlayerCaches.listCache.clear()
        PlayerCaches.searchCache.clear()
        PlayerCaches.imageCache.clear()
        PlayerCaches.pageCache.clear()
        PlayerCaches.entryMap.clear()
        PlayerCaches.indexMap.clear()
        PlayerCaches.current = null
        SessionCache.value = null
        SessionCache.expiresAt = 0L
        SessionCache.updatedAt = 0L
        SessionCache.isLoaded = false
        host.cachedFolder = null
        host.cachedWatchLater = null
        host.cachedBangumi = null
        host.cachedHistory = null
        host.clearHistory()
        host.clearFavorites()
        host.clearWatchLater()
        host.clearBangumi()
        // Accounts are read once, after the local clearing, and every retry below reuses this
        // list.
        val accounts = AccountStore.getAccounts(host.application())
        val uiState = host.uiState
        // Replace the state with a logged-out one, retrying until the swap succeeds
        while (true) {
            val current = uiState.value
            val newState = ProfileUiState(
                navData = NavData(isLogin = false),
                storedAccounts = accounts,
                storedAccountCount = accounts.size,
                activeAccountMid = AccountStore.getActiveMid(host.application()),
            )
            // The new state does not depend on current, so a failed swap only means another writer
            // changed the value in between; the loop then overwrites that value too.
            if (uiState.compareAndSet(current, newState)) break
        }
    }

    /**
     * Declared Nothing: the subscription never returns.
     */
    suspend fun observeAccountEvents(): Nothing {
        // Each emitted event triggers a reload, and the event's value is not used.
        AccountEvents.events.collect(FlowCollector { host.reload() })
    }
}

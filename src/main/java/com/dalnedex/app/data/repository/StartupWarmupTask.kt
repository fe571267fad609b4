package com.dalnedex.app.data.repository

import app.cache.RepositoryCache
import com.dalnedex.app.data.model.response.NavData
import app.network.ApiClient
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each instance runs one fixed stage; any stage outside 0 to 5 falls through to the network
 * preconnect warmup.
 *
 * Only stages 1 and 2 are here: the nav info request that AccountRepository.fetchNavInfo runs on
 * the IO dispatcher, and the detail page's nav read over it (the last branch here); the other
 * stages, which R8 merged into this class, wait in pending/ as StartupWarmupTask.2.kt.
 */
internal class StartupWarmupTask(
    private val stage: Int
) {
    suspend fun run(input: Any? = null): Any? = when (stage) {
        // A -101 code still succeeds, caching a logged-out NavData so later readers never see a
        // missing value.
        1 -> try {
            val response = ApiClient.api.getNavInfo()
            if (response.code == 0 && response.data != null) {
                val navData: NavData = response.data
                RepositoryCache.navData = navData
                Result.success(navData)
            } else if (response.code == -101) {
                val fallback = NavData(isLogin = false)
                RepositoryCache.navData = fallback
                Result.success(fallback)
            } else {
                Result.failure(Exception("错误码: ${response.code}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        else -> AccountRepository.fetchNavInfo().getOrNull()
    }
}

package com.dalnedex.app.data.repository

import com.dalnedex.app.core.store.AccountStore
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block of ApiRepository.requestActionType3: type 2 lists the favourite folders of the
 * signed-in account, as RepoRequestCoroutine's prompt 2 does for a given one. Without a signed-in
 * account it fails before any request.
 */
class ActionType3Block(
    private val type: Int,
    private val durationSec: Int
) : suspend (CoroutineScope) -> Result<Any> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any> {
        val mid = AccountStore.mid ?: return Result.failure(Exception("\u672a\u767b\u5f55"))
        return RepoRequestCoroutine(mid, type)(scope)
    }
}

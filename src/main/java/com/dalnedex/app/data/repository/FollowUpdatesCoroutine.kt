package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.FollowingUser
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO block of FeedRepository.fetchWithConfig: up to [pageCount] pages of the signed-in
 * account's followings, from page [firstPage] on, stopping at the first short page.
 */
class FollowUpdatesCoroutine(
    private val pageCount: Int,
    private val firstPage: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Result<List<FollowingUser>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<FollowingUser>> {
        val mid = FeedRepository.fetchCurrentUserMid().getOrElse { return Result.failure(it) }
        val users = ArrayList<FollowingUser>()
        for (page in firstPage until firstPage + pageCount) {
            val pageUsers = PartitionDatesLoader(page, PAGE_SIZE, null).loadPage(mid)
                .getOrElse { return if (users.isEmpty()) Result.failure(it) else Result.success(users) }
            users += pageUsers
            if (pageUsers.size < PAGE_SIZE) break
        }
        return Result.success(users)
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}

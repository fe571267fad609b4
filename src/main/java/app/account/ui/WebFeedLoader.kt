/*
 * Requests one 30-item page for account mid with the "web" argument, throwing on failure.
 */
package app.account.ui

import com.dalnedex.app.data.repository.ApiRepository

class WebFeedLoader(private val mid: Long) {
    suspend fun load(page: Int) = ApiRepository.requestActionType1(mid, page, 30, "web").getOrThrow()
}

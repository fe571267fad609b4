/*
 * Wraps its stored constructor values in a suspend callable that forwards a page and keyword to
 * AccountRepository, using the flagged call whenever scope is nonzero.
 */
package com.dalnedex.app.data.repository

class ActionCallLambda(private var sdk29Impl: Long, private var scope: Int, private var reason: String) {
    suspend operator fun invoke(page: Int, keyword: String): Any? {
        if (scope == 0) {
            return AccountRepository.reportStatus(reason, sdk29Impl, page, keyword)
        }
        return AccountRepository.reportStatusFlagged(reason, sdk29Impl, page, true, keyword)
    }
}

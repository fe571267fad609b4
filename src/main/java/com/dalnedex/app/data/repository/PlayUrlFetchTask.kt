/*
 * Two suspend shortcuts into AccountRepository: one passes quality straight through, the other
 * sends an EXPLICIT request and returns only its data.
 */
package com.dalnedex.app.data.repository

internal object PlayUrlFetchTask {
    suspend fun fetchWithQuality(name: String, id: Long, quality: Int): Any? =
        AccountRepository.fetchAtQuality(name, id, quality)
    suspend fun fetchExplicit(name: String, id: Long, quality: Int): Any? =
        AccountRepository.fetchWithRequest(name, id, quality, PlayUrlRequest.EXPLICIT)?.data
}

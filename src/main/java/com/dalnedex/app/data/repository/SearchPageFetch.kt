/*
 * Holds search arguments and delegates a single page fetch to SearchRepository.fetchPage.
 */
package com.dalnedex.app.data.repository

internal class SearchPageFetch(private val page: Int, private val id: Long, private val text: String, private val options: PlaybackOptions, private val count: Int) {
    suspend fun run(): Result<Any?> {
        // Page 0 or -3 becomes 1, and page 2 stays 2.
        val validPage = if (page < 1) 1 else page
        return SearchRepository.fetchPage(id, validPage, text, options, count, true, false)
    }
}

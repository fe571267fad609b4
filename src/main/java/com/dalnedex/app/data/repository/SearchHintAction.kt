/*
 * Wraps a captured query and an integer kind into a single-argument callback. Kinds 0 and 1 launch
 * add-history or delete-history work on the app-wide scope and return the launched Job. Kind 2
 * writes the query and an Image role into a semantics receiver. Any other kind treats the argument
 * as a String and combines it with the query.
 */
package com.dalnedex.app.data.repository

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.scope.AppScope
import kotlinx.coroutines.launch

/**
 * 搜索相关的回调，按 kind 分派，query 为捕获的搜索词。
 */
internal class SearchHintAction(private val query: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        // The history calls run asynchronously, and invoke returns before they finish.
        0 -> AppScope.scope.launch { SearchRepository.addSearchHistory(query) }
        1 -> AppScope.scope.launch { SearchRepository.deleteSearchHistory(query) }
        2 -> {
            // Kind 2 needs a SemanticsPropertyReceiver argument; anything else throws ClassCastException.
            val focusInput = it as SemanticsPropertyReceiver
            focusInput.contentDescription = query
            focusInput.role = Role.Image
            Unit
        }
        else -> {
            // Here the argument must be a String, or the cast throws ClassCastException.
            val keyword = it as String
            // 空白输入时取较长的一方，否则拼接到 query 之后
            if (keyword.isBlank()) {
                // For example, query "ab" with keyword " " returns "ab". An equal-length blank
                // keyword returns the keyword.
                if (keyword.length < query.length) query else keyword
            } else {
                // For example, query "ab" with keyword "c" returns "abc".
                query + keyword
            }
        }
    }
}

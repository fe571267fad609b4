/*
 * Pairs a shown display name with a separate search keyword.
 */
package com.dalnedex.app.data.repository

data class DefaultSearchHint(
    val displayName: String,
    val keyword: String
)

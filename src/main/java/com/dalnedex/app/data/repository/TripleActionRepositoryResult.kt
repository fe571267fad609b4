/*
 * Reports like, coin and favorite outcomes, plus coins added.
 */
package com.dalnedex.app.data.repository

data class TripleActionRepositoryResult(
    val likeSuccess: Boolean,
    val coinSuccess: Boolean,
    val coinMessage: String?,
    val favoriteSuccess: Boolean,
    val coinsAdded: Int
)

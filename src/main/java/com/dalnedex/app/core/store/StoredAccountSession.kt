package com.dalnedex.app.core.store

import kotlinx.serialization.Serializable

/**
 * One saved login: the account and the credentials that were current when it was saved.
 * Lists of sessions are shown newest first by lastUsedAt.
 */
@Serializable
data class StoredAccountSession(
    val mid: Long,
    val name: String = "",
    val face: String = "",
    val sessData: String? = null,
    val buvid3: String? = null,
    val accessToken: String? = null,
    val isVip: Boolean = false,
    val lastUsedAt: Long = 0L
)

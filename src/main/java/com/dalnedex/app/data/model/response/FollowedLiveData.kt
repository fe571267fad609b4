/*
 * Page of followed live rooms; list stays null when the response sends none.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class FollowedLiveData(
    val count: Int = 0,
    val totalPage: Int = 0,
    val list: List<FollowedLiveRoom>? = null
)

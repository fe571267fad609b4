/*
 * Holds two nullable emote package lists, each left null when absent from decoded input.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class EmoteData(
    val packages: List<EmotePackage>? = null,
    val all_packages: List<EmotePackage>? = null
)

/*
 * Comment, forward and like counts of a dynamic; each is null when absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicStatModule(
    val comment: SpaceDynamicCount? = null,
    val forward: SpaceDynamicCount? = null,
    val like: SpaceDynamicCount? = null
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * The module_dynamic part of a dynamic: its text and its main attachment; either may be absent.
 */
@Serializable
data class SpaceDynamicContent(
    val desc: SpaceDynamicDesc? = null,
    val major: SpaceDynamicMajor? = null
)

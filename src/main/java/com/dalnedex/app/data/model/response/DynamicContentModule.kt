/*
 * Holds optional desc and major parts, each null when its JSON key is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicContentModule(
    val desc: DynamicDesc? = null,
    val major: DynamicMajor? = null
)

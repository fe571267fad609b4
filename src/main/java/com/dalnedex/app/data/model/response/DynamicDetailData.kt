/*
 * Serializable wrapper holding one optional DynamicItem; a missing item field decodes as null
 * rather than failing.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class DynamicDetailData(
    val item: DynamicItem? = null
)

/*
 * Serializable holder of two integer codes plus a nested label; each field has a default, used
 * when its key is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class VipInfo(
    val status: Int = 0,
    val type: Int = 0,
    val label: VipLabel = VipLabel()
)

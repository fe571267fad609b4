/*
 * Holds a single appid string, empty when the key is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class TencentData(
    val appid: String = ""
)

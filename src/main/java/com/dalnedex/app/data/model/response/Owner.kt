/*
 * Serializable owner of mid, name and face; absent fields decode as zero or empty.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Owner(val mid: Long = 0L, val name: String = "", val face: String = "")

/*
 * Holds a verification type and description; a missing type falls back to -1.
 */
package com.dalnedex.app.data.model.response

@kotlinx.serialization.Serializable
data class DynamicOfficialVerify(val type: Int = -1, val desc: String = "")

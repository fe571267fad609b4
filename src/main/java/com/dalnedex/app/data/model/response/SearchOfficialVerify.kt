/*
 * Deserializable pair of an official verification's type code and description.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * Fields absent from the input fall back to type -1.
 */
@Serializable
data class SearchOfficialVerify(
    val type: Int = -1,
    val desc: String = ""
)

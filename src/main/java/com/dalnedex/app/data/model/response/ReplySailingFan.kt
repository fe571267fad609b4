/*
 * Holds a decoded reply about fan status as a kotlinx.serialization data class, mapping the JSON
 * keys is_fan and num_desc to camel-case properties.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON decodes to 0, 0L or an empty string
 * instead of failing.
 */
@Serializable
data class ReplySailingFan(
        @SerialName("is_fan")
        @Serializable(with = FlexibleIntSerializer::class)
        val isFan: Int = 0,
        @Serializable(with = FlexibleLongSerializer::class)
        val number: Long = 0L,
        @Serializable(with = FlexibleStringSerializer::class)
        val color: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val name: String = "",
        @SerialName("num_desc")
        @Serializable(with = FlexibleStringSerializer::class)
        val numDesc: String = ""
)

/*
 * Three-way marker setting, serialized by its constant names: OFF, SPONSOR_ONLY, ALL_SKIPPABLE.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
enum class SponsorBlockMarkerMode {
    OFF,
    SPONSOR_ONLY,
    ALL_SKIPPABLE
}

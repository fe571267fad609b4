/*
 * Label and link of the video section's episodic button.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAggregateEpisodicButton(
    val text: String = "",
    val uri: String = ""
)

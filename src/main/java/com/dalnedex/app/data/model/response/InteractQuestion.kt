/*
 * Decodes one question shown in an interactive node: its start time, duration, pause flag, title
 * and choices, with start_time_r and pause_video mapped to camelCase names.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InteractQuestion(
    val id: Long = 0L,
    val type: Int = 0,
    @SerialName("start_time_r")
    val startTimeR: Long = 0L,
    val duration: Long = 0L,
    @SerialName("pause_video")
    val pauseVideo: Int = 0,
    val title: String = "",
    val choices: List<InteractChoice> = emptyList()
)

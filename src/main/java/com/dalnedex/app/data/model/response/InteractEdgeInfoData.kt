package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One node of an interactive video. Story list and hidden variables are kept as raw JSON.
 */
@Serializable
data class InteractEdgeInfoData(
    val title: String = "",
    @SerialName("edge_id")
    val edgeId: Long = 0L,
    @SerialName("story_list")
    val storyList: List<JsonElement> = emptyList(),
    val edges: InteractEdgeNode? = null,
    val preload: InteractPreloadInfo? = null,
    @SerialName("hidden_vars")
    val hiddenVars: List<JsonElement> = emptyList(),
    @SerialName("is_leaf")
    val isLeaf: Int = 0
)

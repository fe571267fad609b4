/*
 * Groups a node's question list with an optional dimension; absent questions decode as an empty
 * list.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class InteractEdgeNode(
    val dimension: InteractDimension? = null,
    val questions: List<InteractQuestion> = emptyList()
)

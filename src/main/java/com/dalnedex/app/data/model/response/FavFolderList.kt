package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * The API sends list as null when there are no folders.
 */
@Serializable
data class FavFolderList(
    val count: Int = 0,
    val list: List<FavFolder>? = null
)

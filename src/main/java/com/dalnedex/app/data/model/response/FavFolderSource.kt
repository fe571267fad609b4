/*
 * Marks which list a FavFolder came from; FavFolder defaults to OWNED.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
enum class FavFolderSource {
    OWNED,
    SUBSCRIBED
}

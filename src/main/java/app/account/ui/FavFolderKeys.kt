package app.account.ui

import com.dalnedex.app.data.model.response.FavFolder

/**
 * The key of a favourite folder in the profile lists: owned and collected folders may share an id.
 */
object FavFolderKeys {
    fun keyOf(folder: FavFolder): String = "${folder.source.name}:${folder.id}"
}

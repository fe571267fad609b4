package app.list.focus

import com.dalnedex.app.data.model.response.SearchUpItem

/** The key of an UP search result: its mid, so a user found twice is one entry. */
internal fun upItemKey(item: SearchUpItem): String = item.mid.toString()

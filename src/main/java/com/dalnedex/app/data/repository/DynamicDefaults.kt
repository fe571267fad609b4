package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.DynamicPortalUpItem

/** The Dynamic tab's follow-update list before the first load: none. */
object DynamicDefaults {
    @JvmField
    val DEFAULT_ITEMS: List<DynamicPortalUpItem> = emptyList()
}

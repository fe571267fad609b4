package com.dalnedex.app.data.repository

import app.network.ApiClient
import com.dalnedex.app.core.network.BilibiliApi

/**
 * Base of the repositories that reach the site API through the shared client.
 */
open class RepositoryBase {
    fun apiFactory(): BilibiliApi = ApiClient.get()
}

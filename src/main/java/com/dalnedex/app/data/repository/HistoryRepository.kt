/*
 * Holds the ApiClient service, taken once on the object's first use.
 */
package com.dalnedex.app.data.repository

import app.network.ApiClient

object HistoryRepository {
    val api = ApiClient.getApi()
}

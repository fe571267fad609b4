package com.dalnedex.app.core.store

import android.content.Context
import app.network.ApiClient
import app.network.ApiHosts
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Switches the current login to a saved account.
 */
object SessionSwitcher {
    /** Returns false when no account with [mid] is saved. */
    suspend fun switchAccount(context: Context, mid: Long): Boolean {
        val sessions = AccountStore.getSessions(context)
        val session = sessions.firstOrNull { it.mid == mid } ?: return false
        val used = session.copy(lastUsedAt = System.currentTimeMillis())
        AccountStore.saveSessions(context, sessions.map { if (it.mid == mid) used else it })
        AccountStore.applySession(context, used)
        // The HTTP session follows: the previous account's cookies go, the saved SESSDATA comes back.
        ApiClient.reset()
        used.sessData?.let { sessData ->
            val url = ApiHosts.API.toHttpUrl()
            ApiClient.okHttpClient().cookieJar.saveFromResponse(url, listOf(
                Cookie.Builder().domain(url.host).path("/").name("SESSDATA").value(sessData).build(),
                Cookie.Builder().domain(url.host).path("/").name("DedeUserID").value(mid.toString()).build()
            ))
        }
        return true
    }
}

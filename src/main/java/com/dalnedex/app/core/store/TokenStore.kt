package com.dalnedex.app.core.store

import android.content.Context

/**
 * The stored login tokens.
 */
object TokenStore {
    /** Removes the stored tokens and cookies of the current login. */
    suspend fun clear(context: Context) {
        AccountStore.clearCredentials(context)
    }
}

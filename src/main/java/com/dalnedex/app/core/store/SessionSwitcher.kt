package com.dalnedex.app.core.store

import android.content.Context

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
        return true
    }
}

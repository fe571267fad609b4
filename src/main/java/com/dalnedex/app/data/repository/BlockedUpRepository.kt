/*
 * Exposes blocked-up rows from the app database's DAO as a Flow, getting the database through the
 * application context rather than the given one.
 */
package com.dalnedex.app.data.repository

import android.content.Context
import com.dalnedex.app.core.database.AppDatabase
import com.dalnedex.app.core.database.entity.BlockedUp
import kotlinx.coroutines.flow.Flow

class BlockedUpRepository(context: Context) {
    val dao = AppDatabase.getInstance(context.applicationContext).blockedUpsDao()

    fun observeBlockedUps(): Flow<List<BlockedUp>> = dao.observeAll()
}

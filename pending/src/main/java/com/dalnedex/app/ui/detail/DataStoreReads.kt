/*
 * Two reads of a DataStoreImpl that tag their result with a version: the coordinator's current
 * version when the caller holds the lock, else the version read before locking. readStateWithLock
 * turns a failed read into a ReadException state instead of throwing.
 */
package com.dalnedex.app.ui.detail

import androidx.datastore.core.Data
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.ReadException
import androidx.datastore.core.State

// Inlined DataStore reads that stood in CoinVoteLambda.kt; they call DataStoreImpl's private
// readDataOrHandleCorruption, coordinator and readDataFromFileOrDefault.

internal suspend fun readStateWithLock(
    store: DataStoreImpl<Any?>,
    locked: Boolean,
    preLockVersion: Int
): Pair<State<Any?>, Boolean> {
    val state: State<Any?> = try {
        store.readDataOrHandleCorruption(locked)
    } catch (e: Throwable) {
        // 读取失败时记录异常及当时的版本号
        ReadException(e, if (locked) store.coordinator.getVersion() else preLockVersion)
    }
    // The locked flag goes back with the state so the caller knows which version it carries.
    return Pair(state, locked)
}

internal suspend fun readDataWithVersion(
    store: DataStoreImpl<Any?>,
    locked: Boolean,
    preLockVersion: Int
): Data<Any?> {
    val data = store.readDataFromFileOrDefault()
    val version = if (locked) store.coordinator.getVersion() else preLockVersion
    // A null value hashes as 0.
    return Data(data, data?.hashCode() ?: 0, version)
}
